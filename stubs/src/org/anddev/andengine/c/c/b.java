/*
 * Stand-in for AndEngine's Scene and its ITouchArea (GLES1, obfuscated org.anddev.andengine.c.c.b and c.c.b.c;
 * not served): a background, children updated and drawn in attach order, and touch areas that get a scene
 * touch in registration order until one handles it.
 */
package org.anddev.andengine.c.c;

import android.graphics.Canvas;

import org.anddev.andengine.c.b_2;

import java.util.ArrayList;

public class b {

    public interface c {

        /** onAreaTouched */
        boolean a(org.anddev.andengine.input.touch.a event, float localX, float localY);

        boolean contains(float sceneX, float sceneY);

        float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);
    }

    private final ArrayList<b_2> children = new ArrayList<b_2>();
    private final ArrayList<c> touchAreas = new ArrayList<c>();
    private org.anddev.andengine.c.c.a.e background;

    /** registerTouchArea */
    public void a(c touchArea) {
        touchAreas.add(touchArea);
    }

    /** setBackground */
    public void a(org.anddev.andengine.c.c.a.e background) {
        this.background = background;
    }

    /** attachChild */
    public void b(b_2 entity) {
        children.add(entity);
    }

    /** attachChild, for a sprite (also a touch area) passed without a cast */
    public void b(org.anddev.andengine.c.e.c sprite) {
        children.add(sprite);
    }

    /** unregisterTouchArea */
    public void b(c touchArea) {
        touchAreas.remove(touchArea);
    }

    /** detachChild */
    public boolean c(b_2 entity) {
        return children.remove(entity);
    }

    public void onUpdate(float secondsElapsed) {
        for (b_2 child : new ArrayList<b_2>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }

    public void onDraw(Canvas canvas) {
        if (background != null) {
            background.onDraw(canvas);
        }
        for (b_2 child : new ArrayList<b_2>(children)) {
            child.onDraw(canvas);
        }
    }

    public boolean onSceneTouchEvent(org.anddev.andengine.input.touch.a event) {
        for (c touchArea : new ArrayList<c>(touchAreas)) {
            if (touchArea.contains(event.getX(), event.getY())) {
                float[] local = touchArea.convertSceneToLocalCoordinates(event.getX(), event.getY());
                if (touchArea.a(event, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }
}
