/*
 * Stand-in for AndEngine's Rectangle (GLES1, obfuscated org.anddev.andengine.c.b.c; not served): a filled
 * rectangle of one colour, drawn on a Canvas.
 */
package org.anddev.andengine.c.b;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.anddev.andengine.c.Entity;

public class c extends Entity {

    private final Paint paint = new Paint();

    public c(float x, float y, float width, float height) {
        super(x, y, width, height);
        paint.setColor(Color.WHITE);
    }

    /** setColor */
    public void a(float red, float green, float blue) {
        paint.setColor(Color.rgb((int) (red * 255), (int) (green * 255), (int) (blue * 255)));
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    protected void drawShape(Canvas canvas, RectF bounds) {
        canvas.drawRect(bounds, paint);
    }
}
