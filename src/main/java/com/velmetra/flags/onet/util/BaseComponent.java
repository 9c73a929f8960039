/*
 * Holds the engine, camera, context and activity references a game component needs, and subclasses
 * call setup before using them. setup casts the context, so it must be the OnetPlay activity.
 * layer stays null until a subclass sets it.
 */
package com.velmetra.flags.onet.util;

import android.content.Context;

import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseComponent {

    public Camera camera = null;
    public Context context = null;
    public Engine engine = null;
    public Scene layer = null;
    public OnetPlay activity = null;

    public void setup(Context context, Engine engine, Camera camera) {
        this.context = context;
        this.engine = engine;
        this.camera = camera;
        this.activity = (OnetPlay) context;
    }
}
