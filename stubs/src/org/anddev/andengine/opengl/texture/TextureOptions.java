/*
 * Stand-in for AndEngine's TextureOptions (GLES1; not served). No GL: the options change nothing.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
