/*
 * Stand-in for AndEngine's TextureRegion (GLES1, obfuscated org.anddev.andengine.opengl.c.d.b; not served):
 * an image and its size.
 */
package org.anddev.andengine.opengl.c.d;

import android.graphics.Bitmap;

public class b {

    private final Bitmap bitmap;

    public b(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** getWidth */
    public int b() {
        return bitmap.getWidth();
    }

    /** getHeight */
    public int c() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
