/*
 * Shows the device's images in a grid, lets the user pick up to four, and returns the picked file
 * paths to the calling activity. onCreate finds the views, attaches the click listener, queries
 * MediaStore for image paths newest first, and hands that list to a GridView_Adapter.
 * showSelectButton reads the adapter's checked list and updates the button or shows a limit alert.
 * Tapping the button sends the selection back as one string and closes the activity.
 */
package com.prirara.voicecamera.multipleImageSelection;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.prirara.voicecamera.R;

import java.util.ArrayList;

public class CustomGallery_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are static, so every instance shares them and each onCreate overwrites them.
     */
    private static Button selectImages;
    private static GridView galleryImagesGridView;

    private static ArrayList<String> galleryImageUrls;
    private static GridView_Adapter imagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customgallery_activity);

        // Views must be looked up before listeners are set, and images fetched before the grid is
        // set up, because setUpGridView passes galleryImageUrls to the adapter.
        initViews();
        setListeners();
        fetchGalleryImages();
        setUpGridView();
    }

    private void initViews() {
        selectImages = findViewById(R.id.selectImagesBtn);
        galleryImagesGridView = findViewById(R.id.galleryImagesGridView);
    }

    private void fetchGalleryImages() {
        // Both columns are requested, but only DATA, the file path, is read below.
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns._ID};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        //Stores all the images from the gallery in Cursor
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

        // A fresh list is built on each fetch, so an earlier result is discarded rather than
        // appended to.
        galleryImageUrls = new ArrayList<>();
        // One path is added per row, so list index i matches cursor row i, and get(i) reads the
        // path just added.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            galleryImageUrls.add(cursor.getString(dataColumnIndex));

            System.out.println("Array path" + galleryImageUrls.get(i));
        }
    }

    private void setUpGridView() {
        imagesAdapter = new GridView_Adapter(CustomGallery_Activity.this, galleryImageUrls, true);
        galleryImagesGridView.setAdapter(imagesAdapter);
    }

    private void setListeners() {
        selectImages.setOnClickListener(this);
    }

    public void showSelectButton() {
        ArrayList<String> selectedItems = imagesAdapter.getCheckedItems();
        // Five checked items take the alert branch and lose their last entry; one to three show a
        // count such as "2 - Images Selected"; exactly four show "Done"; zero hides the button.
        if (selectedItems.size() > 0) {
            if (selectedItems.size() > 4) {
                // The button text is not updated in this branch.
                selectedItems.remove(selectedItems.size() - 1);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CustomGallery_Activity.this);
                alertDialogBuilder.setTitle("Alert");
                alertDialogBuilder.setMessage("You can select only 4 images..!");
                // Not cancelable, so only the OK button dismisses the alert.
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertClear = alertDialogBuilder.create();
                alertClear.show();

            } else {
                if (selectedItems.size() < 4) {
                    selectImages.setText(selectedItems.size() + " - Images Selected");
                    selectImages.setVisibility(View.VISIBLE);
                } else {
                    selectImages.setText("Done");
                    selectImages.setVisibility(View.VISIBLE);
                }
            }
        } else {
            selectImages.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.selectImagesBtn) {
            ArrayList<String> selectedItems = imagesAdapter.getCheckedItems();
            Intent resultIntent = new Intent();
            // ArrayList.toString produces bracketed, comma-separated text such as "[/a.jpg,
            // /b.jpg]", which the receiver has to parse back into paths.
            resultIntent.putExtra("ImageArray", selectedItems.toString());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller receives RESULT_CANCELED.
        finish();
    }
}
