/*
 * Stand-in for AndEngine's RenderSurfaceView (GLES1; not served). No GL: a plain View that draws the engine's
 * scene on its Canvas, the camera stretched over the view, and hands touches to the engine in scene
 * coordinates on the main thread.
 */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

    private Engine engine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Engine engine) {
        this.engine = engine;
        engine.setRenderView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (engine == null || engine.getScene() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        canvas.save();
        canvas.scale(getWidth() / engine.getCamera().getWidth(), getHeight() / engine.getCamera().getHeight());
        engine.getScene().onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (engine == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX() * engine.getCamera().getWidth() / getWidth();
        float y = event.getY() * engine.getCamera().getHeight() / getHeight();
        engine.onTouch(new TouchEvent(event.getActionMasked(), x, y));
        return true;
    }
}
