/*
 * Runs the tile game's levels on an AndEngine surface, with Android text views for the level
 * number and money beside it. The engine's callbacks build the screen in order: onLoadEngine makes
 * the camera, onSetContentView binds the layout, onLoadResources loads textures, sounds and music,
 * onLoadScene attaches them, and onLoadComplete starts the first level. startLevel resets the
 * hint, board and countdown. A level then ends through onTimeUp or onLevelComplete, whose dialogs
 * retry, advance or close the screen.
 */
package com.velmetra.flags.onet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.TextView;

import com.velmetra.flags.R;
import com.velmetra.flags.onet.util.BackgroundLayer;
import com.velmetra.flags.onet.util.Board;
import com.velmetra.flags.onet.util.BoardTile;
import com.velmetra.flags.onet.util.CountdownBar;
import com.velmetra.flags.onet.util.GameFlow;
import com.velmetra.flags.onet.util.MusicPlayer;
import com.velmetra.flags.onet.util.PauseButton;
import com.velmetra.flags.onet.util.QuestionButton;
import com.velmetra.flags.onet.util.SoundEffects;
import com.velmetra.flags.onet.util.TileBoard;
import com.velmetra.flags.onet.util.TileLayout;
import com.velmetra.flags.onet.util.TimeFormatter;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game screen: background, pause button, hint button, countdown bar and the tile board of the current
 * level. A level ends when the time is up (retry) or when the board is empty (stars, next level).
 */
public class OnetPlay extends BaseGameActivity {

    /**
     * Set before super.onCreate, so it already points at this activity while the base class runs
     * the engine callbacks.
     */
    public static OnetPlay instance;

    public TileBoard tileBoard;
    public Hint hint;
    public Money money;
    public SoundEffects sounds = new SoundEffects();
    public MusicPlayer music = new MusicPlayer();
    public BackgroundLayer background = new BackgroundLayer();
    public PauseButton pauseButton = new PauseButton();
    public QuestionButton questionButton = new QuestionButton();
    public CountdownBar countdownBar = new CountdownBar();

    Camera camera;
    Scene scene;
    TextView levelView;
    /**
     * Guards onTimeUp: once a level has ended, either by time or by clearing the board, a late
     * time-up shows no second dialog. startLevel clears it again.
     */
    boolean levelEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public Engine onLoadEngine() {
        // The camera covers the whole 480x800 area from Config, starting at the origin.
        camera = new Camera(0, 0, Config.cameraWidth, Config.cameraHeight);
        return new Engine(camera);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.onet_play);
        mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.onet_surface);
        mRenderSurfaceView.setRenderer(mEngine);
        // Built here because its text views exist only after setContentView; its constructor at
        // once shows a total of "0 $".
        money = new Money((TextView) findViewById(R.id.onet_money), (TextView) findViewById(R.id.onet_money_delta));
        levelView = (TextView) findViewById(R.id.onet_level);
    }

    @Override
    public void onLoadResources() {
        // Each part gets the activity, engine and camera before loading its graphics; onLoadScene,
        // called after this, only attaches what was loaded here.
        background.loadResources(this, mEngine, camera);
        background.loadBackground();
        pauseButton.loadResources(this, mEngine, camera);
        pauseButton.loadPause();
        questionButton.loadResources(this, mEngine, camera);
        questionButton.loadIcon();
        countdownBar.init(this, mEngine, camera);
        countdownBar.loadTexture();
        sounds.load(this);
        music.prepare(this);
    }

    @Override
    public Scene onLoadScene() {
        scene = new Scene();
        background.addBackground(scene);
        pauseButton.addToScene(scene);
        questionButton.addToScene(scene);

        // the bar runs from the left edge to just before the pause button, level with its middle
        countdownBar.setPosition(10, Config.cameraWidth - pauseButton.getCenterOffset() * 2);
        countdownBar.setBarY(pauseButton.getCenterOffset());
        countdownBar.attach(scene);

        // The hint frames are attached to the scene here, ahead of anything the board adds later,
        // which in AndEngine's child order keeps them drawn below the tiles.
        hint = new Hint(scene);
        tileBoard = new TileBoard(this, mEngine, camera);
        tileBoard.setScene(scene);
        return scene;
    }

    @Override
    public void onLoadComplete() {
        // The first level starts only once resources and scene exist, since startLevel uses the
        // board, hint and countdown built above.
        startLevel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        music.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        music.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled and the music released when the screen is destroyed.
        countdownBar.cancel();
        music.release();
    }

    /**
     * Lays out the current level, flies the tiles in and starts its countdown.
     */
    void startLevel() {
        // Cleared first so that a time-up in the new level is handled again.
        levelEnded = false;
        // Hides any hint frames left over from the previous attempt.
        hint.setRevealed(false);
        // Order matters: old tiles go, then Board lays out the new level, then tiles are created
        // for it.
        tileBoard.clearTiles();
        Board.newLevel();
        tileBoard.createTiles();
        tileBoard.slideOff(-1, 1);
        // currentLevel is read here, so the Next button must raise it before calling this method.
        levelView.setText(getString(R.string.onet_level, TileLayout.currentLevel));
        // The countdown's total is the time limit of the level just laid out.
        countdownBar.setTotalTime(TileLayout.getTimeLimit(TileLayout.currentLevel));
        countdownBar.startCountdown();
        GameFlow.startLevel();
    }

    public void pauseGame() {
        // Countdown and music stop together; the dialog can't be cancelled, so only Resume closes
        // it, and Resume restarts both.
        countdownBar.setPaused(true);
        music.pause();
        new AlertDialog.Builder(this).setTitle(R.string.onet_paused).setCancelable(false)
                .setPositiveButton(R.string.onet_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        countdownBar.setPaused(false);
                        music.resume();
                    }
                }).show();
    }

    /**
     * Called on the countdown's thread when the time has run out.
     */
    public void onTimeUp() {
        // Dialogs need the UI thread. levelEnded is also read and set inside the posted runnable,
        // so repeated time-up calls show one dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (levelEnded) {
                    return;
                }
                levelEnded = true;
                // Input is switched off while the dialog is up.
                GameFlow.inputEnabled = false;
                sounds.playGameOver();
                new AlertDialog.Builder(OnetPlay.this).setTitle(R.string.onet_time_up).setCancelable(false)
                        .setPositiveButton(R.string.onet_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry leaves currentLevel unchanged, so the same level is laid
                                // out again with its full time.
                                startLevel();
                            }
                        })
                        .setNegativeButton(R.string.onet_menu, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * The board is empty: the stars for the time used, then the next level up to the last one.
     */
    public void onLevelComplete() {
        // Set before anything else, so a time-up arriving while this dialog is up is ignored.
        levelEnded = true;
        // Cancelled before the elapsed time is read, so the time used for the stars is fixed.
        countdownBar.cancel();
        int time = countdownBar.getElapsed();
        int stars = TileLayout.getStarCount(TileLayout.currentLevel, time);
        sounds.playFinish();

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.onet_level_complete)
                .setMessage(getString(R.string.onet_result, stars, TimeFormatter.formatTime(time)))
                .setCancelable(false);
        // Next is offered only below maxLevel; on the last level the dialog has only the Menu
        // button.
        if (TileLayout.currentLevel < TileLayout.maxLevel) {
            builder.setPositiveButton(R.string.onet_next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Raised before startLevel so the level label and time limit use the new
                    // level.
                    TileLayout.currentLevel++;
                    startLevel();
                }
            });
        }
        builder.setNegativeButton(R.string.onet_menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Frames the two tiles of a pair that can be joined. The frames lie under the tiles.
     */
    public static class Hint {

        /**
         * Only setRevealed changes this flag; show places the frames but leaves it as it is.
         */
        boolean revealed = false;
        public BoardTile[] tiles = new BoardTile[2];
        public Rectangle[] frames = new Rectangle[2];

        Hint(Scene scene) {
            for (int i = 0; i < frames.length; i++) {
                // Each frame is 8 larger than a tile, 64x64 with the default 56x56 tiles.
                frames[i] = new Rectangle(0, 0, Config.tileWidth + 8, Config.tileHeight + 8);
                frames[i].setColor(1.0f, 0.85f, 0.0f);
                frames[i].setVisible(false);
                scene.attachChild(frames[i]);
            }
        }

        public boolean isRevealed() {
            return revealed;
        }

        public void setRevealed(boolean revealed) {
            this.revealed = revealed;
            // Setting true hides nothing and shows nothing; only show makes the frames visible.
            if (!revealed) {
                frames[0].setVisible(false);
                frames[1].setVisible(false);
            }
        }

        public void show(BoardTile first, BoardTile second) {
            tiles[0] = first;
            tiles[1] = second;
            for (int i = 0; i < frames.length; i++) {
                Point p = Board.positionOf(tiles[i].getColumn(), tiles[i].getRow());
                // Shifting by 4 up and left of p centres the 64 wide frame on a 56 wide tile
                // placed at p, leaving a 4 pixel border on each side.
                frames[i].setPosition(p.x - 4, p.y - 4);
                frames[i].setVisible(true);
            }
        }
    }

    /**
     * The player's money, and a label telling the last change.
     */
    public static class Money {

        public int total = 0;
        TextView totalView;
        TextView changeView;

        Money(TextView totalView, TextView changeView) {
            this.totalView = totalView;
            this.changeView = changeView;
            // Adding 0 only draws the starting total, "0 $", without changing it.
            add(0);
        }

        public void add(int amount) {
            total += amount;
            totalView.setText(total + " $");
        }

        /**
         * Only the change label is set; the total and its label stay as they are.
         */
        public void setText(String text) {
            changeView.setText(text);
        }
    }
}
