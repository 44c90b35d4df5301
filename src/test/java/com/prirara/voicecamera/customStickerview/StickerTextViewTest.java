/*
 * Checks StickerTextView through one scenario on a 240x64 sticker in a plain activity. Text set at
 * 60 px is shrunk to fit, a drag from the bottom-right corner resizes the sticker and lets the
 * text grow, and a drag from elsewhere moves it. removeBordersAndIcon then stops the border
 * rectangles being drawn. An anonymous subclass records each onScaling call so the test can see
 * when scaling starts and ends.
 */
package com.prirara.voicecamera.customStickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.prirara.voicecamera.CameraDevice;
import com.prirara.voicecamera.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerTextViewTest {

    @Test
    public void holdsItsTextFitsItToItsSizeScalesMovesAndHidesItsBorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        final List<Boolean> scaling = new ArrayList<>();
        StickerTextView sticker = new StickerTextView(activity, "") {
            @Override
            protected void onScaling(boolean release) {
                // super runs first to keep the sticker's own scaling behaviour; the list records
                // only the release flag of each call.
                super.onScaling(release);
                scaling.add(release);
            }
        };
        screen.addView(sticker, new FrameLayout.LayoutParams(240, 64));
        String text = "Hello from the selfie camera";
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so 60 is in pixels.
        sticker.setTextSize(0, 60);
        sticker.setText(text);
        // Idled so layout has run before the fitted size is read.
        Screens.idle();
        assertEquals(text, sticker.getText());
        float shrunk = textSize(sticker);
        assertTrue(shrunk < 60);

        // Dragging the corner out makes the sticker larger, and the text grows back as far as it fits.
        CameraDevice.touch(sticker, MotionEvent.ACTION_DOWN, 230, 54);
        CameraDevice.touch(sticker, MotionEvent.ACTION_MOVE, 290, 190);
        CameraDevice.touch(sticker, MotionEvent.ACTION_UP, 290, 190);
        // The corner moved by (60, 136): 240 + 60 gives 300 wide and 64 + 136 gives 200 high.
        // onScaling saw false during the drag and true on release.
        assertEquals(300, sticker.getWidth());
        assertEquals(200, sticker.getHeight());
        assertEquals(List.of(false, true), scaling);
        assertTrue(textSize(sticker) > shrunk);

        // A drag that starts elsewhere moves it.
        CameraDevice.touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        CameraDevice.touch(sticker, MotionEvent.ACTION_MOVE, 80, 70);
        CameraDevice.touch(sticker, MotionEvent.ACTION_UP, 80, 70);
        // A move of (30, 20) from a sticker at (0, 0) gives x 30 and y 20; onScaling is not
        // called, so the list is unchanged.
        assertEquals(30f, sticker.getX(), 0f);
        assertEquals(20f, sticker.getY(), 0f);
        assertEquals(List.of(false, true), scaling);

        // Two rectangles are drawn while the border shows, and none after removeBordersAndIcon.
        assertEquals(2, drawnRects(sticker));
        sticker.removeBordersAndIcon();
        assertEquals(0, drawnRects(sticker));
    }

    private static float textSize(StickerTextView sticker) {
        return ((AutoResizeTextView) sticker.getMainView()).getTextSize();
    }

    private static int drawnRects(StickerTextView sticker) {
        // A canvas of the sticker's current size; Robolectric's shadow canvas counts the
        // rectangles drawn with a paint.
        Canvas canvas = new Canvas(Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888));
        sticker.draw(canvas);
        return shadowOf(canvas).getRectPaintHistoryCount();
    }
}
