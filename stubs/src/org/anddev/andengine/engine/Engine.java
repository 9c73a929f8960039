/*
 * Stand-in for AndEngine's Engine (GLES1; not served). No GL: the update loop runs on the main looper, runs the
 * runnables handed to runOnUpdateThread, advances the scene's entity modifiers and redraws the render view.
 * Touches from the render view reach the scene on the main thread.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

import java.util.ArrayList;

public class Engine {

    private static final long TICK_MILLIS = 20;

    private final Camera camera;
    private final TextureManager textureManager = new TextureManager();
    private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Scene scene;
    private View renderView;
    private boolean running;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public Engine(Camera camera) {
        this.camera = camera;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * Runnables queued here run on the main thread at the next tick, up to 20 ms later; AndEngine
     * runs them on its own update thread.
     */
    public void runOnUpdateThread(Runnable runnable) {
        synchronized (updateThreadRunnables) {
            updateThreadRunnables.add(runnable);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public void setRenderView(View view) {
        renderView = view;
    }

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * The event goes to the scene unchanged; AndEngine's Engine first converts it to scene
     * coordinates through the camera.
     */
    public boolean onTouch(TouchEvent event) {
        return scene != null && scene.onSceneTouchEvent(event);
    }

    private void onTick() {
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - lastTick) / 1000f;
        lastTick = now;

        ArrayList<Runnable> runnables;
        synchronized (updateThreadRunnables) {
            runnables = new ArrayList<Runnable>(updateThreadRunnables);
            updateThreadRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        if (renderView != null) {
            renderView.invalidate();
        }
        if (running) {
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }
}
