/*
 * Stand-in for AndEngine's Camera (GLES1; not served): the area of the scene that the render view
 * shows.
 */
package org.anddev.andengine.engine.camera;

/**
 * This stub ignores x and y, unlike AndEngine's Camera, which keeps them as its origin.
 */
public class Camera {

    private final float width;
    private final float height;

    public Camera(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
