/*
 * Stand-in for AndEngine's TextureManager (GLES1; not served). No GL: loading a texture has nothing to upload.
 */
package org.anddev.andengine.opengl.c;

public class TextureManager {

    /** loadTextures */
    public void a(a_2... textures) {
    }
}
