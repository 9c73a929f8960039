/*
 * Stand-in for AndEngine's Entity and RectangularShape (GLES1; not served): position, size, scale and rotation
 * about the centre, visibility, and the entity modifiers advanced by the engine's update. Drawn on a Canvas.
 */
package org.anddev.andengine.entity;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.anddev.andengine.entity.modifier.IEntityModifier;

import java.util.ArrayList;

public abstract class Entity implements IEntity {

    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected float scale = 1f;
    protected float rotation = 0f;
    protected boolean visible = true;
    private final ArrayList<IEntityModifier> modifiers = new ArrayList<IEntityModifier>();

    protected Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void registerEntityModifier(IEntityModifier modifier) {
        modifiers.add(modifier);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getY() {
        return y;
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
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(modifiers)) {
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
