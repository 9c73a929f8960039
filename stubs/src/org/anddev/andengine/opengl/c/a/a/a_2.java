/*
 * Stand-in for AndEngine's BitmapTextureAtlas (GLES1, obfuscated org.anddev.andengine.opengl.c.a.a.a_2; not
 * served). No GL: the atlas holds nothing; the regions made on it hold their bitmaps.
 */
package org.anddev.andengine.opengl.c.a.a;

import org.anddev.andengine.opengl.c.d_2;

public class a_2 implements org.anddev.andengine.opengl.c.a_2 {

    public a_2(int width, int height, d_2 options) {
    }
}
