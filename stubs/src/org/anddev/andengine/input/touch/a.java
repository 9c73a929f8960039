/*
 * Stand-in for AndEngine's TouchEvent (GLES1, obfuscated org.anddev.andengine.input.touch.a; not served): the
 * action (0 down, 1 up, 2 move, as MotionEvent) and the scene coordinates of a touch.
 */
package org.anddev.andengine.input.touch;

public class a {

    private final int action;
    private final float x;
    private final float y;

    public a(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    /** getAction */
    public int e() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
