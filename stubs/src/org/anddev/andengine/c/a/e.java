/*
 * Stand-in for AndEngine's SequenceEntityModifier (GLES1, obfuscated org.anddev.andengine.c.a.e; not served):
 * runs its modifiers one after another and tells the listener when it starts and when the last one ends.
 */
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.b_2;

public class e implements c {

    private final c.a listener;
    private final c[] modifiers;
    private int current = 0;
    private boolean started = false;

    public e(c... modifiers) {
        this(null, modifiers);
    }

    public e(c.a listener, c... modifiers) {
        this.listener = listener;
        this.modifiers = modifiers;
    }

    @Override
    public void onUpdate(float secondsElapsed, b_2 item) {
        if (!started) {
            started = true;
            if (listener != null) {
                listener.a(this, item);
            }
        }
        if (current < modifiers.length) {
            modifiers[current].onUpdate(secondsElapsed, item);
            if (modifiers[current].isFinished()) {
                current++;
                if (current == modifiers.length && listener != null) {
                    listener.b(this, item);
                }
            }
        }
    }

    @Override
    public boolean isFinished() {
        return current >= modifiers.length;
    }
}
