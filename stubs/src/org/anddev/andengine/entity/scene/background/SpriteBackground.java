/*
 * Stand-in for AndEngine's SpriteBackground (GLES1; not served): a sprite drawn behind every entity of
 * the scene.
 */
package org.anddev.andengine.entity.scene.background;

import android.graphics.Canvas;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {

    private final Sprite sprite;

    public SpriteBackground(Sprite sprite) {
        this.sprite = sprite;
    }

    public void onDraw(Canvas canvas) {
        sprite.onDraw(canvas);
    }
}
