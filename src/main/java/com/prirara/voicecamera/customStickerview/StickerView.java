package com.prirara.voicecamera.customStickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sticker that holds getMainView() inside a border. A drag moves it; a drag that starts on the
 * bottom-right corner resizes it instead, and onScaling reports that resize.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * Side of the corner square that starts a resize, and the smallest side the sticker keeps.
     */
    private static final int HANDLE_SIZE = 48;
    private static final int BORDER_WIDTH = 2;

    private final Paint borderPaint = new Paint();
    private boolean isBorderVisible = true;
    private boolean isScaling;
    private float lastX, lastY;

    public StickerView(Context context, String path) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(BORDER_WIDTH);
        setPadding(HANDLE_SIZE / 2, HANDLE_SIZE / 2, HANDLE_SIZE / 2, HANDLE_SIZE / 2);
        setWillNotDraw(false);
        addView(getMainView());
    }

    /**
     * The content of the sticker, laid inside the border.
     */
    public abstract View getMainView();

    /**
     * Called with false at every step of a corner drag that resizes the sticker, and with true once
     * the finger lifts.
     */
    protected void onScaling(boolean release) {
    }

    public void setBorderInvisible() {
        isBorderVisible = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isBorderVisible) {
            int right = getWidth() - BORDER_WIDTH;
            int bottom = getHeight() - BORDER_WIDTH;
            borderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(BORDER_WIDTH, BORDER_WIDTH, right, bottom, borderPaint);
            borderPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(right - HANDLE_SIZE / 2, bottom - HANDLE_SIZE / 2, right, bottom, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isScaling = event.getX() > getWidth() - HANDLE_SIZE && event.getY() > getHeight() - HANDLE_SIZE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (isScaling) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = Math.max(HANDLE_SIZE * 2, getWidth() + Math.round(dx));
                    params.height = Math.max(HANDLE_SIZE * 2, getHeight() + Math.round(dy));
                    setLayoutParams(params);
                    onScaling(false);
                } else {
                    setX(getX() + dx);
                    setY(getY() + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScaling) {
                    isScaling = false;
                    onScaling(true);
                }
                break;
            default:
                return true;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
