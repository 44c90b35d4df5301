package com.prirara.voicecamera.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<String> selectedImages;
	private int width;
	private int height;
	
	/**
	 * The list is kept by reference, so changes to it show up on the next getView.
	 */
	public ImageAdapter(Context c, List<String> selectedImages) {
		mContext = c;
		this.selectedImages=selectedImages;
	}
	
	public int getCount() {
		return selectedImages.size();
	}
	
	public Object getItem(int position) {
		return selectedImages.get(position);
	}
	
	/**
	 * Every item reports id 0, so ids cannot tell items apart.
	 */
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call decodes the file again and returns a new view; convertView is not reused.
		Bitmap image=BitmapFactory.decodeFile(selectedImages.get(position));
		// Every image becomes 300x400 px whatever its aspect ratio. FIT_XY then stretches it again
		// to fill the cell. A file that cannot be decoded leaves its cell empty.
		if (image != null) {
			image = Bitmap.createScaledBitmap(image, 300, 400, false);
		}
		ImageView imageView = new CollageView(mContext);
		imageView.setImageBitmap(image);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
	
}
