/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (GLES1, obfuscated
 * org.anddev.andengine.opengl.c.a.a.b; not served): a region decoded from an image in the app's assets.
 */
package org.anddev.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b {

    /** createFromAsset */
    public static org.anddev.andengine.opengl.c.d.b a(a_2 atlas, Context context, String assetPath, int texX,
            int texY) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return new org.anddev.andengine.opengl.c.d.b(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("asset " + assetPath, e);
        }
    }
}
