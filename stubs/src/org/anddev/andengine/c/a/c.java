/*
 * Stand-in for AndEngine's IEntityModifier and its IEntityModifierListener (GLES1, obfuscated
 * org.anddev.andengine.c.a.c and c.a.c.a; not served).
 */
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.b_2;

public interface c extends org.anddev.andengine.util.a.e<b_2> {

    interface a {

        /** onModifierStarted */
        void a(org.anddev.andengine.util.a.e<b_2> modifier, b_2 item);

        /** onModifierFinished */
        void b(org.anddev.andengine.util.a.e<b_2> modifier, b_2 item);
    }
}
