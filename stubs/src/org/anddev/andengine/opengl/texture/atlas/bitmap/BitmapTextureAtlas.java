/*
 * Stand-in for AndEngine's BitmapTextureAtlas (GLES1; not served). No GL: the atlas holds nothing; the regions made on it hold their bitmaps.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

    public BitmapTextureAtlas(int width, int height, TextureOptions options) {
    }
}
