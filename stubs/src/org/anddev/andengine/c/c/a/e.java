/*
 * Stand-in for AndEngine's SpriteBackground (GLES1, obfuscated org.anddev.andengine.c.c.a.e; not served): a
 * sprite drawn behind every entity of the scene.
 */
package org.anddev.andengine.c.c.a;

import android.graphics.Canvas;

public class e {

    private final org.anddev.andengine.c.e.c sprite;

    public e(org.anddev.andengine.c.e.c sprite) {
        this.sprite = sprite;
    }

    public void onDraw(Canvas canvas) {
        sprite.onDraw(canvas);
    }
}
