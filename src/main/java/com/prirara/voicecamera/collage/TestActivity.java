/*
 * Lays out four picked images in a grid, then saves a logo-stamped snapshot of it as a JPEG and
 * opens the device gallery. Picker results travel through static fields on IndexActivity:
 * onActivityResult writes them, getImage parses them, and makeCollage shows either the grid or an
 * alert that closes the screen. The back key reopens the multi-image picker, so each new pick
 * rebuilds the collage in place.
 */
package com.prirara.voicecamera.collage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirara.voicecamera.AdIntegration;
import com.prirara.voicecamera.GlobalClass;
import com.prirara.voicecamera.R;
import com.prirara.voicecamera.activities.IndexActivity;
import com.prirara.voicecamera.multipleImageSelection.CustomGallery_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TestActivity extends AdIntegration {

    /**
     * Request code passed with the picker launch in onBackPressed.
     */
    private static final int CustomGallerySelectId = 1;//Set Intent Id
    List<String> selectedImages;
    /**
     * Starts true; getImage is the only place that changes it, and only to false. makeCollage
     * shows the grid only while it is true.
     */
    boolean chk=true;
    private String imgDecodableString="";
    Button done;
    GlobalClass global;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        global = (GlobalClass) getApplicationContext();

        if (!global.isPurchase) {
            super.showAdd(this, findViewById(R.id.ad_parent_collage), false);
        }

        makeCollage();
        // Clears the shared picker result after makeCollage has read it.
        IndexActivity.data=null;
    }


    private void getImage(){
        if(IndexActivity.resultCode==RESULT_OK){

            // The extra holds a list in string form, e.g. "[/a.jpg, /b.jpg]": the brackets are cut
            // off and the rest split on ", ", giving two paths. "[]" gives one empty entry and so
            // fails the count check.
            String str=IndexActivity.data.getStringExtra("ImageArray");
            str=str.substring(1, str.length()-1);
            selectedImages=Arrays.asList(str.split(", "));
        }
        // a collage needs exactly four images
        if(selectedImages.size()!=4){
            chk=false;
        }
    }

    private void takeScreenshot(){
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try {
            GridView collageGrid = findViewById(R.id.collage_view);
            // The grid's drawing cache is enabled just long enough to take a bitmap of what it
            // currently shows.
            collageGrid.setDrawingCacheEnabled(true);
            Bitmap collage = Bitmap.createBitmap(collageGrid.getDrawingCache());
            collageGrid.setDrawingCacheEnabled(false);
            // Stamps the logo in the bottom-right corner of the snapshot.
            collage = waterMark(collage,Color.WHITE,100, 30, true);


            File imageFile = null;
            File direct = null;
            boolean result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // checkDirectory makes the same storage test, so it prepares the same directory that
            // is chosen below.
            checkDirectory();

            if (result) {
                direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hi Selfie");
            } else {
                direct = getApplicationContext().getDir("Hi Selfie (internal)", MODE_PRIVATE);
            }

            imageFile = new File(direct.getPath() + File.separator + "HiSelfie_" + now + ".jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);
            // compress writes at full JPEG quality; the finally block closes the stream even if
            // compress or flush throws.
            try {
                collage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            notifyMediaStoreScanner(imageFile);
            openGallery();
        } catch (Exception e) {
            // Any failure while saving is logged and told in a toast. Then the gallery is not
            // opened.
            Log.d("abc", e.toString());
            Toast.makeText(this, "The collage could not be saved", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Creates the save directory if it is missing. A failed mkdirs on external storage is only
     * logged; the later FileOutputStream then fails and takeScreenshot shows its toast.
     */
    private void checkDirectory()
    {
        boolean result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (result)
        {
            File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hi Selfie");

            if (!direct.exists())
            {
                if (direct.mkdirs() )
                {
                } else {
                    Log.d("MyCameraApp", "failed to create directory");
                }
            }
        }
        else
        {
            File direct = getApplicationContext().getDir("Hi Selfie (internal)", MODE_PRIVATE);

            if (!direct.exists())
            {
                if (direct.mkdirs() )
                {
                } else {
                    direct.mkdir();
                }
            }

        }
    }

    /**
     * Opens a viewer on the external images collection, then finishes this screen.
     */
    private void openGallery() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        finish();
    }
    /**
     * Asks the system to scan the new file so it appears in media queries; any exception is only
     * logged.
     */
    private void notifyMediaStoreScanner(File file) {
        try
        {
            this.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        }
        catch (Exception e)
        {
            Log.d("hola",e.toString());
        }
    }

    /**
     * Returns a copy of src with the logo drawn over it, scaled to 15% of the width and 4% of the
     * height and set 10 px in from the bottom and right edges. For a 600x800 snapshot the logo is
     * 90x32 and lands at (500, 758).
     */
    public Bitmap waterMark(Bitmap src, int color, int right, int bottom, boolean underline) {
        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap watermarkImage=BitmapFactory.decodeResource(getResources(), R.drawable.aboutbg);
        watermarkImage = Bitmap.createScaledBitmap(watermarkImage, (int) (src.getWidth() * 0.15f), (int) (src.getHeight() * 0.04f), false);

        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, new Matrix(), null);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setUnderlineText(underline);

        canvas.drawBitmap(watermarkImage,
                (canvas.getWidth() - watermarkImage.getWidth()) -10,
                (canvas.getHeight() - watermarkImage.getHeight()) -10,
                paint);

        return result;
    }

    /**
     * Returns true without inflating anything, so no menu items exist; onOptionsItemSelected
     * likewise consumes every selection.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Back does not close the screen; it opens the picker for a new set of images.
     */
    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(getApplicationContext(), CustomGallery_Activity.class), CustomGallerySelectId);
    }
    /**
     * Copies the result into the IndexActivity statics that getImage reads. Null data, as when the
     * picker returns nothing, ends the screen instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        IndexActivity.requestCode=requestCode;
        IndexActivity.resultCode=resultCode;
        IndexActivity.data=data;

        if(IndexActivity.data!=null){
            makeCollage();
        }else{
            finish();
        }

    }

    /**
     * The done button is wired again on every call; pressing it saves the collage and clears the
     * shared picker data.
     */
    private void makeCollage(){
        getImage();
        done = findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takeScreenshot();
                IndexActivity.data=null;
            }
        });
        // With exactly four paths the grid gets a new adapter; otherwise a non-cancelable alert
        // asks for four images and its OK button closes the screen.
        if(chk){
            final GridView gridview = findViewById(R.id.collage_view);
            gridview.setAdapter(new ImageAdapter(this, selectedImages));
        }else{
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please select 4 images..!");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            });
            alertDialog.create().show();
        }
    }

}
