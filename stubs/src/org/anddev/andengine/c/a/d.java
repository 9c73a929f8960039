/*
 * Stand-in for AndEngine's MoveModifier (GLES1, obfuscated org.anddev.andengine.c.a.d; not served): moves an
 * entity linearly from (fromX, fromY) to (toX, toY) in the given seconds.
 */
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.b_2;

public class d implements c {

    private final float duration;
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;
    private float elapsed = 0;

    public d(float duration, float fromX, float toX, float fromY, float toY) {
        this.duration = duration;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public void onUpdate(float secondsElapsed, b_2 item) {
        elapsed = Math.min(duration, elapsed + secondsElapsed);
        float done = elapsed / duration;
        item.a(fromX + (toX - fromX) * done, fromY + (toY - fromY) * done);
    }

    @Override
    public boolean isFinished() {
        return elapsed >= duration;
    }
}
