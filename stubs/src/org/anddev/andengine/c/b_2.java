/*
 * Stand-in for AndEngine's IEntity (GLES1, obfuscated org.anddev.andengine.c.b_2; not served): what the scene
 * updates, draws on a Canvas, and what a modifier moves.
 */
package org.anddev.andengine.c;

import android.graphics.Canvas;

public interface b_2 {

    /** setPosition */
    void a(float x, float y);

    void onUpdate(float secondsElapsed);

    void onDraw(Canvas canvas);
}
