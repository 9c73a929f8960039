/*
 * Stand-in for AndEngine's MoveModifier (GLES1; not served): moves an entity linearly from (fromX, fromY)
 * to (toX, toY) in the given seconds.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveModifier implements IEntityModifier {

    private final float duration;
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;
    private float elapsed = 0;

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
        this.duration = duration;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public void onUpdate(float secondsElapsed, IEntity item) {
        elapsed = Math.min(duration, elapsed + secondsElapsed);
        float done = elapsed / duration;
        item.setPosition(fromX + (toX - fromX) * done, fromY + (toY - fromY) * done);
    }

    @Override
    public boolean isFinished() {
        return elapsed >= duration;
    }
}
