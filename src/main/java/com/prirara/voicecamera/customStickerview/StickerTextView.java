/*
 * Sticker whose content is an auto-resizing text view, built once by getMainView and then styled
 * through setters that forward to it. Until that view exists, getText returns null and setText
 * ignores its text, while the typeface, paint-flag, color and size methods dereference it directly
 * and so need getMainView to have run first.
 */
package com.prirara.voicecamera.customStickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StickerTextView extends StickerView {
    private AutoResizeTextView textViewMain;
    private int textColor;
    private Object typeface;

    public StickerTextView(Context context, String path) {
        super(context, path);


    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Converts pixels to scale-independent pixels by dividing by the font scaled density; 30 px at
     * a density of 1.5 gives 20 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Returns the cached text view on later calls; the first call builds it black, centered,
     * capped at 20 lines and filling its frame.
     */
    @Override
    public View getMainView() {
        if (textViewMain != null)
            return textViewMain;
        textViewMain = new AutoResizeTextView(getContext());

        textViewMain.setTextColor(Color.BLACK);
        textViewMain.setGravity(Gravity.CENTER);
        textViewMain.setMaxLines(20);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        textViewMain.setLayoutParams(params);
        return textViewMain;
    }

    public String getText() {
        if (textViewMain != null) {
            return textViewMain.getText().toString();
        }
        return null;
    }

    public void setText(String text) {
        if (textViewMain != null) {
            textViewMain.setText(text);
        }
    }

    @Override
    protected void onScaling(boolean release) {
        super.onScaling(release);
    }


    public Typeface getTypeface() {
        return textViewMain.getTypeface();
    }

    public void setTypeface(Typeface tf) {
        textViewMain.setTypeface(tf);
    }

    public void setTypeface(Typeface tf, int style) {
        textViewMain.setTypeface(tf, style);
    }

    public int getPaintFlags() {
        return textViewMain.getPaintFlags();
    }

    public void setPaintFlags(int paintFlags) {
        textViewMain.setPaintFlags(paintFlags);
    }

    public void setTextColor(int color) {
        textViewMain.setTextColor(color);
    }

    public void setTextSize(int type, int size) {
        // the size is always applied in raw pixels, whatever type is passed
        textViewMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Delegates entirely to the base class's setBorderInvisible.
     */
    public void removeBordersAndIcon() {
        super.setBorderInvisible();
    }
}
