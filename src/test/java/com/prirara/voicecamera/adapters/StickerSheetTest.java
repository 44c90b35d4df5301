package com.prirara.voicecamera.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirara.voicecamera.CameraDevice;
import com.prirara.voicecamera.R;
import com.prirara.voicecamera.Screens;
import com.prirara.voicecamera.StandIn;
import com.prirara.voicecamera.activities.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.ServerSocket;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraDevice.PreviewSurface.class, CameraDevice.JpegCamera.class})
public class StickerSheetTest {

    private CameraActivity camera;

    @Before
    public void setUp() throws Exception {
        Screens.resetStatics();
        CameraDevice.install(1);
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        camera = CameraDevice.openFromHome().get();
    }

    private void tapCategory(int position) {
        RecyclerView categories = camera.findViewById(R.id.sticker_categories);
        assertEquals(7, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    @Test
    public void aPickedStickerLandsOnThePreviewAndInThePhoto() throws Exception {
        tapCategory(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView stickers = sheet.findViewById(R.id.stickers_view);
        Screens.until(() -> stickers.getAdapter() != null && stickers.getChildCount() == 1);
        ImageView icon = stickers.getChildAt(0).findViewById(R.id.sticker_icon);
        Screens.until(() -> icon.getDrawable() != null);

        stickers.getChildAt(0).findViewById(R.id.sticker_tab).performClick();
        Screens.idle();
        assertFalse(sheet.isShowing());
        FrameLayout layer = camera.findViewById(R.id.overlay_layer);
        assertEquals(2, layer.getChildCount());
        ImageView sticker = (ImageView) layer.getChildAt(1);
        Screens.until(() -> sticker.getDrawable() != null);
        assertEquals(128, sticker.getDrawable().getIntrinsicWidth());

        camera.findViewById(R.id.btn_capture).performClick();
        Screens.wait(Duration.ofMillis(100));
        BufferedImage photo = ImageIO.read(CameraDevice.savedPhotos()[0]);
        // The yellow face sits in the middle of the grey picture.
        int centre = photo.getRGB(photo.getWidth() / 2, photo.getHeight() / 2);
        assertTrue(Integer.toHexString(centre), ((centre >> 16) & 0xFF) > 0xD0 && (centre & 0xFF) < 0x80);
    }

    @Test
    public void serviceDownIsToldInAToast() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("voicecamera.stickers.url", "http://127.0.0.1:" + closed.getLocalPort() + "/stickers/webservice.php");
        }
        tapCategory(0);
        Screens.until(() -> "There was an error while getting stickers from server".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.stickers_load_bar).getVisibility());
    }
}
