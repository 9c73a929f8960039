/*
 * Stand-in for AndEngine's Sprite (GLES1, obfuscated org.anddev.andengine.c.e.c; not served): a texture region
 * drawn on a Canvas at the sprite's size; a touch area whose a(...) (onAreaTouched) subclasses override.
 */
package org.anddev.andengine.c.e;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.anddev.andengine.c.Entity;

public class c extends Entity implements org.anddev.andengine.c.c.b.c {

    private final org.anddev.andengine.opengl.c.d.b region;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public c(float x, float y, float width, float height, org.anddev.andengine.opengl.c.d.b region) {
        super(x, y, width, height);
        this.region = region;
    }

    /** onAreaTouched */
    @Override
    public boolean a(org.anddev.andengine.input.touch.a event, float localX, float localY) {
        return false;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        return new float[] { sceneX - x, sceneY - y };
    }

    @Override
    protected void drawShape(Canvas canvas, RectF bounds) {
        canvas.drawBitmap(region.getBitmap(), null, bounds, paint);
    }
}
