package com.prirara.voicecamera.customStickerview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, one pixel at a time down to MIN_TEXT_SIZE, until the text fits
 * the view. The size set through setTextSize is the largest it uses.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE = 8;

    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    private void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout, and while the constructor runs, there is nothing to fit.
        if (width <= 0 || height <= 0 || maxTextSize == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > MIN_TEXT_SIZE && textHeight(paint, size, width) > height) {
            size--;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private int textHeight(TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        return new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true).getHeight();
    }
}
