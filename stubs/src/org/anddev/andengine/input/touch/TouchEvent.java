/*
 * Stand-in for AndEngine's TouchEvent (GLES1; not served): the action (0 down, 1 up, 2 move, as
 * MotionEvent) and the scene coordinates of a touch.
 */
package org.anddev.andengine.input.touch;

public class TouchEvent {

    private final int action;
    private final float x;
    private final float y;

    public TouchEvent(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
