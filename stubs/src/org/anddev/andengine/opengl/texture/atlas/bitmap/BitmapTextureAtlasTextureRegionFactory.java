/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (GLES1; not served): a region decoded from an image in the app's assets.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the named asset straight into its own region, ignoring atlas, texX and texY, unlike
 * AndEngine, which places the image in the atlas at those coordinates.
 */
public class BitmapTextureAtlasTextureRegionFactory {

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
            int texX, int texY) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return new TextureRegion(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("asset " + assetPath, e);
        }
    }
}
