/*
 * Stand-in for AndEngine's BaseGameActivity (GLES1; not served): creates the engine, the render view and the
 * scene through onLoadEngine, onSetContentView, onLoadResources, onLoadScene and onLoadComplete, and runs the
 * engine while the activity is resumed.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onLoadEngine();
        onSetContentView();
        // Resources and scene load here in onCreate. AndEngine's BaseGameActivity loads them on
        // the first resume.
        onLoadResources();
        mEngine.setScene(onLoadScene());
        onLoadComplete();
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }
}
