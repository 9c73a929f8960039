/*
 * Stand-in for AndEngine's Camera (GLES1, obfuscated org.anddev.andengine.engine.a.a_2; not served): the area of
 * the scene that the render view shows.
 */
package org.anddev.andengine.engine.a;

public class a_2 {

    private final float width;
    private final float height;

    public a_2(float x, float y, float width, float height) {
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
