/*
 * Stand-in for AndEngine's Sprite (GLES1; not served): a texture region drawn on a Canvas at the
 * sprite's size; a touch area whose onAreaTouched subclasses override.
 */
package org.anddev.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends RectangularShape implements Scene.ITouchArea {

    private final TextureRegion region;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Sprite(float x, float y, float width, float height, TextureRegion region) {
        super(x, y, width, height);
        this.region = region;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        return false;
    }

    /**
     * This stub subtracts the position only. AndEngine also undoes the shape's scale and rotation.
     */
    @Override
    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        return new float[] { sceneX - x, sceneY - y };
    }

    @Override
    protected void drawShape(Canvas canvas, RectF bounds) {
        canvas.drawBitmap(region.getBitmap(), null, bounds, paint);
    }
}
