/*
 * Stand-in for AndEngine's Scene and its ITouchArea (GLES1; not served): a background, children updated and
 * drawn in attach order, and touch areas that get a scene touch in registration order until one handles it.
 */
package org.anddev.andengine.entity.scene;

import android.graphics.Canvas;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class Scene {

    public interface ITouchArea {

        boolean onAreaTouched(TouchEvent event, float localX, float localY);

        boolean contains(float sceneX, float sceneY);

        float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);
    }

    private final ArrayList<IEntity> children = new ArrayList<IEntity>();
    private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
    private SpriteBackground background;

    public void registerTouchArea(ITouchArea touchArea) {
        touchAreas.add(touchArea);
    }

    public void setBackground(SpriteBackground background) {
        this.background = background;
    }

    public void attachChild(IEntity entity) {
        children.add(entity);
    }

    public void unregisterTouchArea(ITouchArea touchArea) {
        touchAreas.remove(touchArea);
    }

    public boolean detachChild(IEntity entity) {
        return children.remove(entity);
    }

    public void onUpdate(float secondsElapsed) {
        for (IEntity child : new ArrayList<IEntity>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }

    public void onDraw(Canvas canvas) {
        if (background != null) {
            background.onDraw(canvas);
        }
        for (IEntity child : new ArrayList<IEntity>(children)) {
            child.onDraw(canvas);
        }
    }

    /**
     * Only the touch areas are tried; AndEngine's Scene also passes an unhandled touch to a child
     * scene and its scene touch listener.
     */
    public boolean onSceneTouchEvent(TouchEvent event) {
        for (ITouchArea touchArea : new ArrayList<ITouchArea>(touchAreas)) {
            if (touchArea.contains(event.getX(), event.getY())) {
                float[] local = touchArea.convertSceneToLocalCoordinates(event.getX(), event.getY());
                if (touchArea.onAreaTouched(event, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }
}
