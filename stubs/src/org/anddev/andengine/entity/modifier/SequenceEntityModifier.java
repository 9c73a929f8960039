/*
 * Stand-in for AndEngine's SequenceEntityModifier (GLES1; not served): runs its
 * modifiers one after another and tells the listener when it starts and when the last one ends.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * This stub needs to be told when each modifier is finished.
 */
public class SequenceEntityModifier implements IEntityModifier {

    private final IEntityModifierListener listener;
    private final IEntityModifier[] modifiers;
    private int current = 0;
    private boolean started = false;

    public SequenceEntityModifier(IEntityModifier... modifiers) {
        this(null, modifiers);
    }

    public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
        this.listener = listener;
        this.modifiers = modifiers;
    }

    @Override
    public void onUpdate(float secondsElapsed, IEntity item) {
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onModifierStarted(this, item);
            }
        }
        if (current < modifiers.length) {
            modifiers[current].onUpdate(secondsElapsed, item);
            if (modifiers[current].isFinished()) {
                current++;
                if (current == modifiers.length && listener != null) {
                    listener.onModifierFinished(this, item);
                }
            }
        }
    }

    @Override
    public boolean isFinished() {
        return current >= modifiers.length;
    }
}
