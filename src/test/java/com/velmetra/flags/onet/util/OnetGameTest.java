/*
 * Plays the Onet game through its activities under Robolectric: splash to menu to play and
 * settings, the sound setting, removing a joined pair, level two's falling tiles, the hint, pause,
 * time-up, clearing a level and reshuffling a stuck board. Board size, grid and current level are
 * static and shared, so setUp and tearDown reset them and tests needing other values set them
 * before startPlay. lay replaces the random board with a known one, and taps are scaled from
 * camera coordinates to the surface view. The countdown runs on its own thread, so some tests
 * sleep real time besides advancing the looper clock.
 */
package com.velmetra.flags.onet.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velmetra.flags.R;
import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetMenu;
import com.velmetra.flags.onet.OnetPlay;
import com.velmetra.flags.onet.OnetSetting;
import com.velmetra.flags.onet.OnetSplassScreen;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game's jobs, played through its screens: taps reach the scene through the render view. */
@RunWith(RobolectricTestRunner.class)
public class OnetGameTest {

    /**
     * Kept so tearDown can take the play screen through pause, stop and destroy after each test.
     */
    private ActivityController<OnetPlay> controller;
    private OnetPlay play;

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer prepares only sources it has been told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each test starts at level 1 on an 8 x 6 board unless it sets otherwise before startPlay.
        TileLayout.currentLevel = 1;
        Board.columns = 8;
        Board.rows = 6;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Board.columns = 8;
        Board.rows = 6;
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Unlike a plain poll this advances the looper 50 ms per real 50 ms, for at most 100 rounds,
     * and returns without failing, so callers assert afterwards.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    /** Opens the game from the menu, which loads the setting and the click sound first. */
    private void startPlay() {
        OnetMenu menu = Robolectric.buildActivity(OnetMenu.class).setup().get();
        menu.findViewById(R.id.onet_play).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        controller = Robolectric.buildActivity(OnetPlay.class, intent).setup();
        play = controller.get();
        // Two seconds of looper time let the new board settle before the test lays or taps
        // anything.
        idle(2000);
    }

    /** Lays a known board ('.' empty, a digit an item) in place of the random one and flies it in. */
    private void lay(String... rows) {
        // The current tiles are cleared before Board.grid is replaced, then createTiles builds
        // tiles from the new grid.
        play.tileBoard.clearTiles();
        Board.columns = rows.length;
        Board.rows = rows[0].length();
        Board.grid = new int[Board.columns][Board.rows];
        for (int c = 0; c < Board.columns; c++) {
            for (int r = 0; r < Board.rows; r++) {
                Board.grid[c][r] = rows[c].charAt(r) == '.' ? -1 : rows[c].charAt(r) - '0';
            }
        }
        play.tileBoard.createTiles();
        play.tileBoard.slideOff(0, 1);
        GameFlow.startLevel();
        idle(2000);
    }

    /** Touches the scene at a point of the camera. */
    private void tap(float x, float y) {
        View view = play.findViewById(R.id.onet_surface);
        // Camera units are scaled to view pixels: if the view is twice the camera width, camera x
        // 100 becomes 200.
        float vx = x * view.getWidth() / Config.cameraWidth;
        float vy = y * view.getHeight() / Config.cameraHeight;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx, vy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, vx, vy, 0));
        // Lets the scene handle the touch before the next step.
        idle(100);
    }

    private void tapCell(int column, int row) {
        Point p = Board.positionOf(column, row);
        // Half a tile is added to the cell's position so the tap lands inside the tile.
        tap(p.x + Config.tileWidth / 2f, p.y + Config.tileHeight / 2f);
    }

    private BoardTile tileAt(int column, int row) {
        for (BoardTile tile : play.tileBoard.tiles) {
            if (tile.column == column && tile.row == row) {
                return tile;
            }
        }
        return null;
    }

    private boolean played(SoundEffects sounds, int res) {
        // Asks the shadow of the effects' SoundPool whether this resource was played.
        return shadowOf(sounds.pool).wasResourcePlayed(res);
    }

    @Test
    public void splashOpensMenuWhichOpensPlayAndSettings() {
        OnetSplassScreen splash = Robolectric.buildActivity(OnetSplassScreen.class).setup().get();
        // The splash starts the menu and finishes itself within 2.5 s of looper time.
        idle(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnetMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OnetMenu menu = Robolectric.buildActivity(OnetMenu.class, next).setup().get();
        menu.findViewById(R.id.onet_play).performClick();
        assertEquals(OnetPlay.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.onet_setting).performClick();
        assertEquals(OnetSetting.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundSettingOffPlaysNoEffect() throws InterruptedException {
        CheckBox sound = Robolectric.buildActivity(OnetSetting.class).setup().get().findViewById(R.id.onet_sound);
        assertTrue(sound.isChecked());
        // The box starts checked; one click turns sound off, and the play screen opened from the
        // menu then sees soundEnabled false.
        sound.performClick();

        startPlay();
        assertFalse(OnetSetting.soundEnabled);
        // One column of four: (0,0) holds 1 and (0,1) holds 2, a mismatch that would play the bad
        // sound if sound were on.
        lay("1221");
        tapCell(0, 0);
        tapCell(0, 1);
        Thread.sleep(300);
        assertFalse(played(OnetMenu.clickSound, R.raw.onet_click));
        assertFalse(played(play.sounds, R.raw.onet_bad));
    }

    @Test
    public void joinedPairIsRemovedAndMismatchDeselected() throws InterruptedException {
        startPlay();
        // Column 0 is 0,0,1 and column 1 is 2,1,2; the two 0s at (0,0) and (0,1) are neighbours,
        // so they go: 6 tiles become 4 and the money shows 100 $.
        lay("001", "212");
        tapCell(0, 0);
        tapCell(0, 1);
        assertEquals(-1, Board.grid[0][0]);
        assertEquals(-1, Board.grid[0][1]);
        assertEquals(4, play.tileBoard.tiles.size());
        assertEquals("100 $", ((TextView) play.findViewById(R.id.onet_money)).getText().toString());
        waitFor(() -> played(play.sounds, R.raw.onet_good));
        assertTrue(played(play.sounds, R.raw.onet_good));

        // The 1 at (0,2) and the 2 at (1,0) differ: both stay and their selection is undone, scale
        // 1 and rotation 0.
        tapCell(0, 2);
        tapCell(1, 0);
        assertEquals(4, play.tileBoard.tiles.size());
        for (BoardTile tile : new BoardTile[] { tileAt(0, 2), tileAt(1, 0) }) {
            assertEquals(1f, tile.sprite.getScale(), 0f);
            assertEquals(0f, tile.sprite.getRotation(), 0f);
        }
    }

    @Test
    public void levelTwoDropsTilesIntoTheGap() {
        TileLayout.currentLevel = 2;
        startPlay();
        // Cells (1,0) and (2,0) both hold 0 and join; on level two the 1 from (0,0) then moves to
        // (2,0), leaving (0,0) empty.
        lay("13", "03", "01");
        tapCell(1, 0);
        tapCell(2, 0);
        // Input stays off while the tiles move and returns once they have settled.
        assertFalse(GameFlow.inputEnabled);
        idle(1000);
        assertEquals(1, Board.grid[2][0]);
        assertEquals(-1, Board.grid[0][0]);
        BoardTile dropped = tileAt(2, 0);
        // The moved tile's sprite ends exactly at its new cell's y position.
        assertEquals(Board.positionOf(2, 0).y, dropped.sprite.getY(), 0f);
        assertTrue(GameFlow.inputEnabled);
    }

    @Test
    public void hintShowsAJoinablePairAndCostsOnce() {
        startPlay();
        // The hint button sits near the bottom-right corner in camera coordinates.
        tap(Config.cameraWidth - 32, Config.cameraHeight - 37);
        assertTrue(play.hint.frames[0].isVisible());
        assertTrue(GameFlow.canMatch(play.hint.tiles[0], play.hint.tiles[1]));
        // The hint costs 1000 once; tapping it again while the hint shows takes nothing more.
        assertEquals(-1000, play.money.total);
        tap(Config.cameraWidth - 32, Config.cameraHeight - 37);
        assertEquals(-1000, play.money.total);
    }

    @Test
    public void pauseStopsTheCountdownAndResumeGoesOn() throws InterruptedException {
        startPlay();
        // The pause button sits near the top-right corner; pausing shows a dialog and stops the
        // music.
        tap(Config.cameraWidth - 37, 32);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(play.music.player.isPlaying());
        Thread.sleep(1100);
        int elapsed = play.countdownBar.getElapsed();
        Thread.sleep(2000);
        // Two real seconds while paused leave the countdown's elapsed time unchanged.
        assertEquals(elapsed, play.countdownBar.getElapsed());

        // The positive button resumes: music plays again and elapsed time grows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(play.music.player.isPlaying());
        Thread.sleep(2200);
        assertTrue(play.countdownBar.getElapsed() > elapsed);
    }

    @Test
    public void timeUpEndsTheLevelWithRetry() throws InterruptedException {
        // A 1 x 2 board at level two gives a short countdown, so time runs out within the wait.
        Board.columns = 1;
        Board.rows = 2;
        TileLayout.currentLevel = 2;
        startPlay();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(play.getString(R.string.onet_time_up), shadowOf(dialog).getTitle().toString());
        assertFalse(GameFlow.inputEnabled);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Retry lays the same small board again, two tiles, and turns input back on.
        assertEquals(2, play.tileBoard.tiles.size());
        assertTrue(GameFlow.inputEnabled);
    }

    private static long countdownThreads() {
        // Counts live threads with a frame from one of CountdownBar's inner classes, one per
        // running countdown.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(CountdownBar.class.getName() + "$"))).count();
    }

    @Test
    public void clearingTheBoardGivesStarsAndTheNextLevel() throws InterruptedException {
        startPlay();
        // One column with two 3s: joining them clears the board, and the result dialog reports 3
        // stars and 00:00.
        lay("33");
        tapCell(0, 0);
        tapCell(0, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(play.getString(R.string.onet_result, 3, "00:00"), shadowOf(dialog).getMessage().toString());

        // the next level on the game's own board size, so its countdown runs long
        Board.columns = 8;
        Board.rows = 6;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(2, TileLayout.currentLevel);
        // The next level is built on 8 x 6, so 48 tiles.
        assertEquals(48, play.tileBoard.tiles.size());
        assertEquals("Level 2", ((TextView) play.findViewById(R.id.onet_level)).getText().toString());
        // the cancelled level's countdown, asleep when "Next level" came, ends on waking
        waitFor(() -> countdownThreads() < 2);
        assertEquals(1, countdownThreads());
    }

    @Test
    public void starsCountOnTheLevelAskedFor() {
        // The static level is set away from the argument, so the assertion holds only if the count
        // uses the level passed in.
        TileLayout.currentLevel = 15;
        // level 1 of 8 x 6: 144 s, so 56 s still gives 3 stars
        assertEquals(3, TileLayout.getStarCount(1, 56));
    }

    @Test
    public void boardWithNoJoinablePairIsShuffled() {
        startPlay();
        // Columns 2,0,1 and 2,1,0: the 2s at (0,0) and (1,0) join; afterwards the board must have
        // been shuffled into one with a joinable pair, with input back on.
        lay("201", "210");
        tapCell(0, 0);
        tapCell(1, 0);
        assertNotNull(GameFlow.findPair());
        assertTrue(GameFlow.inputEnabled);
    }
}
