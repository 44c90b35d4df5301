/*
 * Tests the sticker sheet opened from the camera screen's category list, from loading stickers
 * over HTTP to placing the picked one on the preview and in the saved photo. setUp points the
 * service URLs at a loopback server through StandIn.start and opens the camera screen. A test may
 * then point the stickers URL at its own HttpServer through serve, or at a port where nothing
 * listens. Replies arrive in the background, so checks wait for them with Screens.until. The tests
 * cover a good reply, a refused connection, a reply that lacks categories, an https sticker
 * address and a reply that comes after the sheet was closed.
 */
package com.prirara.voicecamera.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraDevice.PreviewSurface.class, CameraDevice.JpegCamera.class})
public class StickerSheetTest {

    private CameraActivity camera;
    // Set only by serve; tearDown stops it so its port and thread do not outlive the test.
    private HttpServer service;

    @Before
    public void setUp() throws Exception {
        Screens.resetStatics();
        CameraDevice.install(1);
        // Runs before the screen opens so the service URLs are set when the screen first needs
        // them.
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        camera = CameraDevice.openFromHome().get();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.stop(0);
        }
    }

    /** A sticker service that gives this reply to every request once the gate is open. */
    private void serve(int status, String reply, CountDownLatch gate) throws Exception {
        // Port 0 lets the system pick a free loopback port. The chosen port is read back for the
        // URL.
        service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        service.createContext("/", exchange -> {
            try {
                // Each request waits here until the gate opens. A latch of 0 answers at once, and
                // a latch of 1 lets a test hold the reply back.
                gate.await();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set, then answers anyway.
                Thread.currentThread().interrupt();
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        service.start();
        // Replaces the URL that StandIn.start set. The "/" context matches every path, so any
        // request the app sends reaches this handler.
        System.setProperty("voicecamera.stickers.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/");
    }

    private void tapCategory(int position) {
        RecyclerView categories = camera.findViewById(R.id.sticker_categories);
        // Seven categories are listed, one for each key the service reply has to carry.
        assertEquals(7, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click open the sheet dialog and start its request.
        Screens.idle();
    }

    @Test
    public void aPickedStickerLandsOnThePreviewAndInThePhoto() throws Exception {
        tapCategory(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView stickers = sheet.findViewById(R.id.stickers_view);
        // The sheet's list fills in after the reply, so the test waits for the adapter and its
        // single row, and then for the icon image.
        Screens.until(() -> stickers.getAdapter() != null && stickers.getChildCount() == 1);
        ImageView icon = stickers.getChildAt(0).findViewById(R.id.sticker_icon);
        Screens.until(() -> icon.getDrawable() != null);

        // Tapping a sticker closes the sheet and adds it as a second child of the overlay layer,
        // above the one already there.
        stickers.getChildAt(0).findViewById(R.id.sticker_tab).performClick();
        Screens.idle();
        assertFalse(sheet.isShowing());
        FrameLayout layer = camera.findViewById(R.id.overlay_layer);
        assertEquals(2, layer.getChildCount());
        ImageView sticker = (ImageView) layer.getChildAt(1);
        Screens.until(() -> sticker.getDrawable() != null);
        // The placed sticker is drawn at 128 pixels wide.
        assertEquals(128, sticker.getDrawable().getIntrinsicWidth());

        camera.findViewById(R.id.btn_capture).performClick();
        // No self-timer is set after resetStatics, so 100 ms is enough for the photo to be saved.
        Screens.wait(Duration.ofMillis(100));
        BufferedImage photo = ImageIO.read(CameraDevice.savedPhotos()[0]);
        // The yellow face sits in the middle of the grey picture.
        int centre = photo.getRGB(photo.getWidth() / 2, photo.getHeight() / 2);
        // At the centre, red above 0xD0 with blue below 0x80 shows the yellow sticker was drawn
        // into the photo.
        assertTrue(Integer.toHexString(centre), ((centre >> 16) & 0xFF) > 0xD0 && (centre & 0xFF) < 0x80);
    }

    @Test
    public void serviceDownIsToldInAToast() throws Exception {
        // A port is reserved and then closed at the end of the try block, so nothing listens there
        // and the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("voicecamera.stickers.url", "http://127.0.0.1:" + closed.getLocalPort() + "/stickers/webservice.php");
        }
        tapCategory(0);
        Screens.until(() -> "There was an error while getting stickers from server".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading bar is hidden.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.stickers_load_bar).getVisibility());
    }

    @Test
    public void aSecureStickerAddressStaysSecure() throws Exception {
        String lips = "https://127.0.0.1/stickers/mouths/red_lips.png";
        // The reply lists one https address under mouths and empty lists for the other six
        // categories.
        serve(200, "{\"Categories\":{\"mouths\":[\"" + lips + "\"],\"faces\":[],\"glasses\":[],\"mustaches\":[],"
                + "\"hairs\":[],\"hats\":[],\"others\":[]}}", new CountDownLatch(0));
        tapCategory(0);
        RecyclerView stickers = ShadowDialog.getLatestDialog().findViewById(R.id.stickers_view);
        Screens.until(() -> stickers.getAdapter() != null && stickers.getChildCount() == 1);
        stickers.getChildAt(0).findViewById(R.id.sticker_tab).performClick();
        // The pick is sent as a "sticker_broadcast" intent whose extra has to hold the address as
        // it came, https included.
        android.content.Intent picked = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "sticker_broadcast".equals(intent.getAction())).findFirst().get();
        assertEquals(lips, picked.getStringExtra("sticker_url"));
    }

    @Test
    public void aReplyWithoutEveryCategoryIsToldInAToast() throws Exception {
        // The reply holds only the mouths category, which the sheet treats as an error.
        serve(200, "{\"Categories\":{\"mouths\":[\"http://127.0.0.1/stickers/mouths/red_lips.png\"]}}", new CountDownLatch(0));
        tapCategory(0);
        Screens.until(() -> "There was an error while getting stickers from server".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView stickers = ShadowDialog.getLatestDialog().findViewById(R.id.stickers_view);
        Screens.idle();
        // After the error, the list shows no stickers.
        assertEquals(0, stickers.getAdapter().getItemCount());
    }

    @Test
    public void aReplyAfterTheSheetIsClosedIsDropped() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // The gate stays shut, so the request hangs until the sheet has been cancelled.
        serve(500, "{}", gate);
        tapCategory(0);
        ShadowDialog.getLatestDialog().cancel();
        Screens.idle();
        // The 500 reply is let through only now. The real-time sleep gives the server thread time
        // to answer, and Screens.wait lets the app handle whatever came back.
        gate.countDown();
        Thread.sleep(500);
        Screens.wait(Duration.ofMillis(100));
        // A reply to a sheet that is already closed must not raise a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
