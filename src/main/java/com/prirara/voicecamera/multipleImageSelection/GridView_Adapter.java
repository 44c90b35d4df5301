package com.prirara.voicecamera.multipleImageSelection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.prirara.voicecamera.R;

import java.util.ArrayList;

/**
 * One grid cell per gallery image, with a check box. The checked paths are kept in pick order in
 * one list, which getCheckedItems hands out, so a caller that removes a path from it unpicks it.
 */
public class GridView_Adapter extends BaseAdapter {

    /**
     * Thumbnails are decoded at about this size in pixels, not at full size.
     */
    private static final int THUMBNAIL_SIZE = 200;

    private Context context;
    private ArrayList<String> imageUrls;
    private boolean isCustomGalleryActivity;
    private ArrayList<String> checkedItems = new ArrayList<String>();

    public GridView_Adapter(Context context, ArrayList<String> imageUrls, boolean isCustomGalleryActivity) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.isCustomGalleryActivity = isCustomGalleryActivity;
    }

    public ArrayList<String> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customgallery_item, parent, false);
        }
        final String path = imageUrls.get(position);
        ImageView imageView = convertView.findViewById(R.id.galleryImageView);
        imageView.setImageBitmap(decodeThumbnail(path));

        CheckBox checkBox = convertView.findViewById(R.id.selectCheckBox);
        // The listener is dropped before the box shows this cell's state, so a recycled cell does
        // not change the selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedItems.contains(path));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedItems.add(path);
                } else {
                    checkedItems.remove(path);
                }
                if (isCustomGalleryActivity) {
                    ((CustomGallery_Activity) context).showSelectButton();
                }
                // The caller may have taken the path out again, as with a fifth pick.
                buttonView.setChecked(checkedItems.contains(path));
            }
        });
        return convertView;
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
