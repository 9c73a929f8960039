/*
 * Stand-in for AndEngine's TextureManager (GLES1; not served). No GL: loading a texture has nothing to upload.
 */
package org.anddev.andengine.opengl.texture;

public class TextureManager {

    public void loadTextures(ITexture... textures) {
    }
}
