/*
 * Fills the shared CameraActivity.images_list with eleven overlay entries, one per drawable,
 * appended in a fixed order that starts with frame_0.
 */
package com.prirara.voicecamera.camera.overlays;

import android.util.Log;

import com.prirara.voicecamera.R;
import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.adapters.OverlayEffectImages;

public class OverlaysProcessor {
	protected static final String EXCEPTION_KEY="xception";
	

	/**
	 * The list is never cleared, so calling this twice duplicates every entry. If a constructor
	 * throws partway, entries already added stay and the rest are skipped, with the error only
	 * logged under the "xception" tag.
	 */
	public static void prepareImageOverlays(){
		try{
			OverlayEffectImages ref=new OverlayEffectImages(R.drawable.frame_0);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.blackapple);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.blueberry);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.brinjal);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.cherrish);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.dark_king);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.lenser);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.man_goe);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.oranjuice);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.pak_shade);
			CameraActivity.images_list.add(ref);

			ref=new OverlayEffectImages(R.drawable.pinkueen);
			CameraActivity.images_list.add(ref);




		} catch(Exception e){
			Log.e(EXCEPTION_KEY, "6 "+ e.toString());
		}
	}
}
