/*
 * Stand-in for AndEngine's IEntity (GLES1; not served): what the scene updates, draws on a Canvas, and what a
 * modifier moves.
 */
package org.anddev.andengine.entity;

import android.graphics.Canvas;

public interface IEntity {

    void setPosition(float x, float y);

    void onUpdate(float secondsElapsed);

    /**
     * This stub draws on a Canvas, where AndEngine's IEntity draws with GL10 and a Camera.
     */
    void onDraw(Canvas canvas);
}
