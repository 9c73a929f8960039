/*
 * Shows a time limit as a red fill under a frame sprite and narrows the fill once a second on its
 * own thread, calling OnetPlay.instance.onTimeUp when the count runs out. Calls need this order:
 * init, loadTexture, setPosition and setBarY, attach, then setTotalTime and startCountdown.
 * setPaused, setStopped and cancel only change volatile fields that the thread reads on its next
 * pass.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;

import com.velmetra.flags.onet.Config;
import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CountdownBar extends BaseComponent {

    Rectangle fill;
    Sprite frame;
    BitmapTextureAtlas texture;
    TextureRegion textureRegion;
    float barWidth = 0;
    int totalTime = 0;
    int remainingTime = 0;
    volatile boolean paused = false;
    volatile boolean stopped = false;
    /** The countdown's running thread; any other thread of this bar has ended and ticks no more. */
    volatile Thread thread;
    float startX = 0;
    float endX = 0;
    float barY = 0;
    /**
     * Set by startCountdown to barWidth / totalTime, so 394 over 60 seconds gives about 6.57 per
     * tick.
     */
    float stepWidth = -1;

    public void init(Context context, Engine engine, Camera camera) {
        setup(context, engine, camera);
    }

    public void loadTexture() {
        texture = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context, "progressbar.png", 0, 0);
        engine.getTextureManager().loadTextures(new ITexture[]{texture});
    }

    public void attach(Scene layer) {

        this.layer = layer;

        int barHeight = (int) (textureRegion.getHeight() * Config.getScaleFactor());
        // endX comes from setPosition, so this is the bar's width. Example: start 20 and
        // end 420 give barW 400. The fill is then 394 wide, starting at x 23.
        int barW = (int) (endX - startX);
        // The top edge sits half the unscaled texture height above barY, then 5 lower.
        int barTop = (int) (barY - (textureRegion.getHeight() / 2)) + 5;
        barWidth = barW - 6;

        // The fill is inset by 3 on every side and attached before the frame, so the frame draws
        // over its edges.
        fill = new Rectangle(startX + 3, barTop + 3, barWidth, barHeight - 6);
        fill.setColor(1.0f, 0.01f, 0.02f);
        this.layer.attachChild(fill);

        frame = new Sprite(startX, barTop, barW, barHeight, textureRegion);
        this.layer.attachChild(frame);
    }

    public void startCountdown() {
        // A negative total starts nothing. With 0 the loop never runs and onTimeUp fires at once.
        if (totalTime >= 0) {
            remainingTime = totalTime;
            stepWidth = barWidth / remainingTime;
            fill.setVisible(true);
            fill.setWidth(barWidth);
            stopped = false;
            paused = false;
            // Replacing thread makes any earlier countdown return at its next check, so a restart
            // never ticks twice.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // While paused the loop keeps checking without sleeping, so remainingTime
                    // holds its value.
                    while (!stopped && remainingTime > 0) {
                        if (!paused) {
                            try {
                                Thread.sleep(1000);
                                // cancel or a restart may have replaced thread during the sleep,
                                // and returning here skips both this tick and onTimeUp.
                                if (thread != Thread.currentThread()) {
                                    return;
                                }
                                remainingTime--;
                                updateBar(stepWidth);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // A loop ended by stopped leaves time over, so onTimeUp only follows a count
                    // that ran out.
                    if (remainingTime <= 0) {
                        OnetPlay.instance.onTimeUp();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Runs on the countdown thread after each decrement. With totalTime 3, the ticks reaching 2
     * and 1 narrow the fill, and the tick reaching 0 hides it.
     */
    public void updateBar(float timeStepWidth) {
        if (remainingTime > 0 && !stopped)
            fill.setWidth(fill.getWidth() - timeStepWidth);
        else
            fill.setVisible(false);
    }

    public void setTotalTime(int time) {
        totalTime = time;
    }

    public void setPaused(boolean p) {
        paused = p;
    }

    public void setStopped(boolean s) {
        stopped = s;
    }

    /**
     * With totalTime 60 and remainingTime 45 this returns 15.
     */
    public int getElapsed() {
        return Math.abs(remainingTime - totalTime);
    }

    /**
     * The second value is an end x, not a y.
     */
    public void setPosition(float startX, float endX) {
        this.startX = startX;
        this.endX = endX;
    }

    public void setBarY(float y) {
        barY = y;
    }

    /**
     * With thread null, the running countdown returns at its next check without calling onTimeUp.
     */
    public void cancel() {
        stopped = true;
        thread = null;
    }
}
