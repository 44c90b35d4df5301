/*
 * Image view for one collage cell that draws a white hairline frame, inset by its padding, on top
 * of its image.
 */
package com.prirara.voicecamera.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {

    private static final int PADDING = 8;
    /**
     * A stroke width of zero makes Android draw a one-pixel hairline at any scale.
     */
    private static final float STROKE_WIDTH = 0.0f;

    private Paint mBorderPaint;

    public CollageView(Context context) {
        this(context, null);

    }

    /**
     * Padding is set here, so this constructor and the one-argument one apply it, but a direct
     * call to the three-argument constructor does not.
     */
    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setPadding(PADDING, PADDING, PADDING, PADDING);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initBorderPaint();
    }

    private void initBorderPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The frame follows the padding: on a 300x400 view it runs from (8,8) to (292,392).
        canvas.drawRect(PADDING, PADDING, getWidth() - PADDING, getHeight() - PADDING, mBorderPaint);
    }
}
