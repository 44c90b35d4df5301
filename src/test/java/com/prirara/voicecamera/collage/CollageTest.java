/*
 * Drives the collage flow end to end under Robolectric. A content provider registered for the
 * MediaStore authority lists five generated JPEGs, and the home screen's Collage button starts the
 * picker for a result. Checked grid cells choose images, and the picker's result is handed back to
 * the home screen, which opens the collage screen. Each test then checks one outcome: a
 * watermarked save to shared or internal storage, an unreadable image, the four-image limit, a
 * wrong count, or the inset of a cell's border. setUp must run first because the provider's static
 * path list and the home screen are rebuilt there.
 */
package com.prirara.voicecamera.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.prirara.voicecamera.CameraDevice;
import com.prirara.voicecamera.R;
import com.prirara.voicecamera.Screens;
import com.prirara.voicecamera.activities.IndexActivity;
import com.prirara.voicecamera.multipleImageSelection.CustomGallery_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /** The gallery's images as MediaStore lists them: file paths in the DATA column. */
    public static final class MediaStoreImages extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates sees the paths setUp writes; setUp
         * clears it first so each test starts with exactly five rows.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order: every query gets all rows, with
            // the path in DATA and the list index as _ID, so row i is IMG_i.jpg.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns._ID});
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[] {paths.get(i), i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private IndexActivity home;

    @Before
    public void setUp() throws Exception {
        Screens.resetStatics();
        // Mounted here so a save goes to shared storage; the internal-folder test switches it to
        // removed later.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fresh temporary folder per test, so the file deleted in the unreadable-image test
        // cannot affect another test.
        File folder = Files.createTempDirectory("gallery").toFile();
        MediaStoreImages.paths.clear();
        for (int i = 0; i < 5; i++) {
            File image = new File(folder, "IMG_" + i + ".jpg");
            Files.write(image.toPath(), CameraDevice.jpeg(400, 300, 0x336699 + i));
            MediaStoreImages.paths.add(image.getPath());
        }
        // Registered under the MediaStore authority so the picker's MediaStore queries reach
        // MediaStoreImages.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        home = Screens.home();
    }

    /** The user taps Collage on the home screen and the picker comes up. */
    private CustomGallery_Activity openPicker() {
        home.findViewById(R.id.btn_collage).performClick();
        // The home screen starts the picker for a result with request code 1; the picker is built
        // by hand from that intent because Robolectric does not launch started activities itself.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(CustomGallery_Activity.class, started.intent).setup().get();
    }

    private static void pick(CustomGallery_Activity picker, int cell) {
        // The grid's children exist only after layout, which setup() on the picker provides.
        GridView grid = picker.findViewById(R.id.galleryImagesGridView);
        ((CheckBox) grid.getChildAt(cell).findViewById(R.id.selectCheckBox)).setChecked(true);
    }

    /** The picker's answer reaches the home screen, which opens the collage screen with it. */
    private TestActivity returnToHome(CustomGallery_Activity picker) {
        // Pressing the select button is what makes the picker set its result and finish.
        picker.findViewById(R.id.selectImagesBtn).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route a result back on its own, so the home screen is handed the
        // picker's result code and data as if they came back from the picker.
        shadowOf(home).receiveResult(new Intent(home, CustomGallery_Activity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The home screen keeps the result code in a static field, checked here to confirm the
        // result arrived.
        assertEquals(Activity.RESULT_OK, IndexActivity.resultCode);
        return Screens.next(home, TestActivity.class);
    }

    @Test
    public void fourPickedImagesAreSavedAsAWatermarkedCollage() throws Exception {
        CustomGallery_Activity picker = openPicker();
        Button select = picker.findViewById(R.id.selectImagesBtn);
        pick(picker, 0);
        // After one pick the button counts the selection; at four it reads Done.
        assertEquals("1 - Images Selected", select.getText().toString());
        pick(picker, 1);
        pick(picker, 2);
        pick(picker, 3);
        assertEquals("Done", select.getText().toString());

        TestActivity collage = returnToHome(picker);
        GridView grid = collage.findViewById(R.id.collage_view);
        // One adapter item per picked image, each cell drawn by a CollageView.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(grid.getChildAt(0) instanceof CollageView);

        collage.findViewById(R.id.done).performClick();
        File[] saved = CameraDevice.savedPhotos();
        assertEquals(1, saved.length);
        BufferedImage image = ImageIO.read(saved[0]);
        // The saved file is read back with ImageIO; its width matching the on-screen grid shows
        // the collage is rendered at the grid's size.
        assertEquals(grid.getWidth(), image.getWidth());
        // The watermark's blue sits in the bottom-right corner, 10 px in.
        int corner = image.getRGB(image.getWidth() - 14, image.getHeight() - 14);
        // corner & 0xFF is the blue byte and (corner >> 16) & 0xFF the red byte of the ARGB pixel;
        // for example 0xFF1E5AC8 passes with blue 0xC8 and red 0x1E. The hex string is the failure
        // message.
        assertTrue(Integer.toHexString(corner), (corner & 0xFF) > 0x80 && ((corner >> 16) & 0xFF) < 0x40);

        // Saving also sends a media scanner broadcast, then opens the external image list in a
        // viewer and finishes the collage screen.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        Intent gallery = shadowOf(collage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        assertTrue(collage.isFinishing());
    }

    @Test
    public void withExternalStorageRemovedTheCollageIsSavedInTheAppsInternalFolder() {
        CustomGallery_Activity picker = openPicker();
        for (int cell = 0; cell < 4; cell++) {
            pick(picker, cell);
        }
        TestActivity collage = returnToHome(picker);
        // Storage is removed only after the collage screen is open, so the switch is read at save
        // time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        collage.findViewById(R.id.done).performClick();

        // Mode 0 is Context.MODE_PRIVATE; the one file there must be a non-empty .jpg, and shared
        // storage must stay empty.
        File[] saved = collage.getDir("Hi Selfie (internal)", 0).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(0, CameraDevice.savedPhotos().length);
        assertTrue(collage.isFinishing());
    }

    @Test
    public void anImageThatCannotBeReadLeavesItsCellEmpty() throws Exception {
        CustomGallery_Activity picker = openPicker();
        for (int cell = 0; cell < 4; cell++) {
            pick(picker, cell);
        }
        // The first picked file is deleted after picking but before the collage screen loads the
        // images.
        Files.delete(new File(MediaStoreImages.paths.get(0)).toPath());
        // Decoding gives null for a file that is not an image, as on a phone.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        TestActivity collage = returnToHome(picker);
        GridView grid = collage.findViewById(R.id.collage_view);
        // The unreadable image's cell holds a BitmapDrawable with a null bitmap rather than
        // failing, while the other cells load, and saving still yields one photo.
        assertNull(((BitmapDrawable) ((CollageView) grid.getChildAt(0)).getDrawable()).getBitmap());
        assertTrue(((BitmapDrawable) ((CollageView) grid.getChildAt(1)).getDrawable()).getBitmap() != null);
        collage.findViewById(R.id.done).performClick();
        assertEquals(1, CameraDevice.savedPhotos().length);
    }

    @Test
    public void aFifthPickIsRefused() {
        CustomGallery_Activity picker = openPicker();
        // The fifth check is attempted after four are already selected.
        for (int cell = 0; cell < 5; cell++) {
            pick(picker, cell);
        }
        // The refusal is a dialog with this message; the fifth box is left unchecked and the
        // button keeps reading Done.
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("You can select only 4 images..!",
                ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        GridView grid = picker.findViewById(R.id.galleryImagesGridView);
        assertFalse(((CheckBox) grid.getChildAt(4).findViewById(R.id.selectCheckBox)).isChecked());
        assertEquals("Done", ((Button) picker.findViewById(R.id.selectImagesBtn)).getText().toString());
    }

    @Test
    public void anyOtherCountIsRefusedAndBackReopensThePicker() {
        CustomGallery_Activity picker = openPicker();
        pick(picker, 0);
        pick(picker, 1);
        pick(picker, 2);
        // Three picks still return to home and open the collage screen, which then shows this
        // alert.
        TestActivity collage = returnToHome(picker);
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please select 4 images..!", shadowOf(alert).getMessage().toString());
        // Confirming the alert finishes the collage screen.
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(collage.isFinishing());

        // Back on the collage screen starts CustomGallery_Activity again for a result.
        collage.onBackPressed();
        ShadowActivity.IntentForResult again = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(CustomGallery_Activity.class.getName(), again.intent.getComponent().getClassName());
    }

    @Test
    public void collageCellBorderRunsInsideThePadding() {
        // A bare cell, laid out at 100x80 and drawn on a bitmap canvas of the same size.
        CollageView cell = new CollageView(home);
        cell.layout(0, 0, 100, 80);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
        cell.draw(canvas);
        ShadowCanvas.RectPaintHistoryEvent border = shadowOf(canvas).getLastDrawnRect();
        // The border is inset 8 px from each edge: 0+8, 0+8, 100-8 and 80-8 give 8, 8, 92, 72.
        assertEquals(List.of(8f, 8f, 92f, 72f), List.of(border.left, border.top, border.right, border.bottom));
    }
}
