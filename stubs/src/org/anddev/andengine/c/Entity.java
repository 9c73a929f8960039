/*
 * Stand-in for AndEngine's Entity and RectangularShape (GLES1; not served): position, size, scale and rotation
 * about the centre, visibility, and the entity modifiers advanced by the engine's update. Drawn on a Canvas.
 */
package org.anddev.andengine.c;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

public abstract class Entity implements b_2 {

    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected float scale = 1f;
    protected float rotation = 0f;
    protected boolean visible = true;
    private final ArrayList<org.anddev.andengine.c.a.c> modifiers = new ArrayList<org.anddev.andengine.c.a.c>();

    protected Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** setPosition */
    @Override
    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** setVisible */
    public void a(boolean visible) {
        this.visible = visible;
    }

    /** registerEntityModifier */
    public void a(org.anddev.andengine.c.a.c modifier) {
        modifiers.add(modifier);
    }

    /** setRotation */
    public void b(float rotation) {
        this.rotation = rotation;
    }

    /** setScale */
    public void c(float scale) {
        this.scale = scale;
    }

    /** getY */
    public float d() {
        return y;
    }

    /** setWidth */
    public void e(float width) {
        this.width = width;
    }

    /** getWidth */
    public float r() {
        return width;
    }

    /** getWidthScaled */
    public float s() {
        return width * scale;
    }

    public float getX() {
        return x;
    }

    public float getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean contains(float sceneX, float sceneY) {
        return sceneX >= x && sceneX < x + width && sceneY >= y && sceneY < y + height;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        for (org.anddev.andengine.c.a.c modifier : new ArrayList<org.anddev.andengine.c.a.c>(modifiers)) {
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.isFinished()) {
                modifiers.remove(modifier);
            }
        }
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
