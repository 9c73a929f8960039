/*
 * Stand-in for AndEngine's Rectangle (GLES1; not served): a filled rectangle of one colour, drawn
 * on a Canvas.
 */
package org.anddev.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.anddev.andengine.entity.shape.RectangularShape;

public class Rectangle extends RectangularShape {

    private final Paint paint = new Paint();

    public Rectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
        paint.setColor(Color.WHITE);
    }

    public void setColor(float red, float green, float blue) {
        paint.setColor(Color.rgb((int) (red * 255), (int) (green * 255), (int) (blue * 255)));
    }

    @Override
    protected void drawShape(Canvas canvas, RectF bounds) {
        canvas.drawRect(bounds, paint);
    }
}
