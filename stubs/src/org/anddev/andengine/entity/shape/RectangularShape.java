/*
 * Stand-in for AndEngine's RectangularShape (GLES1; not served): an entity with a size, drawn on a Canvas
 * with its scale and rotation about the centre.
 */
package org.anddev.andengine.entity.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.anddev.andengine.entity.Entity;

public abstract class RectangularShape extends Entity {

    protected float width;
    protected float height;

    protected RectangularShape(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public float getWidthScaled() {
        return width * scale;
    }

    /**
     * Tests the unscaled, unrotated box at (x, y); AndEngine's shape tests the transformed box, so
     * a scaled or rotated shape can answer differently.
     */
    public boolean contains(float sceneX, float sceneY) {
        return sceneX >= x && sceneX < x + width && sceneY >= y && sceneY < y + height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.save();
        canvas.translate(x + width / 2, y + height / 2);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        drawShape(canvas, new RectF(-width / 2, -height / 2, width / 2, height / 2));
        canvas.restore();
    }

    protected abstract void drawShape(Canvas canvas, RectF bounds);
}
