package com.velmetra.flags.onet.util;

import android.content.Context;

import com.velmetra.flags.onet.OnetPlay;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.a.a_2;

public abstract class BaseComponent {

    public a_2 scene = null;
    public Context context = null;
    public Engine engine = null;
    public org.anddev.andengine.c.c.b layer = null;
    public OnetPlay activity = null;

    /**
     * The context must be an OnetPlay, or the cast throws ClassCastException.
     */
    public void setup(Context context, Engine engine, a_2 scene) {
        this.context = context;
        this.engine = engine;
        this.scene = scene;
        this.activity = (OnetPlay) context;
    }
}
