/*
 * Stand-in for AndEngine's Entity (GLES1; not served): position, scale and rotation, visibility, and the
 * entity modifiers advanced by the engine's update.
 */
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

import java.util.ArrayList;

public abstract class Entity implements IEntity {

    protected float x;
    protected float y;
    protected float scale = 1f;
    protected float rotation = 0f;
    protected boolean visible = true;
    private final ArrayList<IEntityModifier> modifiers = new ArrayList<IEntityModifier>();

    protected Entity(float x, float y) {
        this.x = x;
        this.y = y;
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

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only the entity modifiers advance here; AndEngine's Entity also runs its update handlers and
     * updates its child entities.
     */
    @Override
    public void onUpdate(float secondsElapsed) {
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(modifiers)) {
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.isFinished()) {
                modifiers.remove(modifier);
            }
        }
    }
}
