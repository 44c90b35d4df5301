/*
 * Runs the camera screen. onStart opens camera cameraId into a CameraPreview with the face
 * DrawingView above it, and onStop frees it through CameraReleaser; switching cameras also frees
 * before it reopens. Taps on the thumbnail rows, sticker broadcasts and the flash and scene
 * buttons change what lies over the preview, or the static flags the camera classes read. The
 * capture button shoots at once or after the selfie-timer countdown. The picture callback then
 * hands the JPEG bytes to savePhoto, which draws the overlay layer and the watermark onto the
 * upright picture and writes the file.
 */
package com.prirara.voicecamera.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirara.voicecamera.AdIntegration;
import com.prirara.voicecamera.R;
import com.prirara.voicecamera.adapters.OverlayEffectImages;
import com.prirara.voicecamera.adapters.OverlayImageEffectsAdapter;
import com.prirara.voicecamera.adapters.StickerCatagoryAdapter;
import com.prirara.voicecamera.camera.face.tracker.DrawingView;
import com.prirara.voicecamera.camera.hardware.camera.detector.CameraCountDetector;
import com.prirara.voicecamera.camera.hardware.resources.detector.DeviceBrightness;
import com.prirara.voicecamera.camera.overlays.FrameOverlayModel;
import com.prirara.voicecamera.camera.overlays.FrameThumbnail;
import com.prirara.voicecamera.camera.overlays.ImageOverlaysModel;
import com.prirara.voicecamera.camera.overlays.OverlaysProcessor;
import com.prirara.voicecamera.camera.parameters.AntiBandingParameters;
import com.prirara.voicecamera.camera.parameters.CameraSceneModels;
import com.prirara.voicecamera.camera.parameters.ExposureParameters;
import com.prirara.voicecamera.camera.parameters.FlashParameter;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;
import com.prirara.voicecamera.camera.releaser.CameraReleaser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen: the preview of camera cameraId with the chosen overlay, stickers and
 * watermark over it, and the buttons that take and save the photo. Its statics are shared with the
 * camera classes, which reach the screen through them.
 */
public class CameraActivity extends AdIntegration {
	/**
	 * Log tag for every caught exception on this screen.
	 */
	protected static final String EXCEPTION_KEY = "xception";

	public static ImageView btn_Cross, btn_flasher, imageOverlayer;
	public static TextView text_watermark, hiddenWaterMark;
	public static DrawingView drawingView;
	public static Camera.Face[] detectedFaces;
	public static Camera mCamera;
	public static int cameraId = 0;
	/**
	 * Set in onCreate so the camera classes can reach this screen without being handed a context.
	 */
	public static Context cameraContexter;
	/**
	 * True while a countdown runs; capture ignores presses until onFinish or onStop clears it.
	 */
	public static boolean isTimerOn = false;
	/**
	 * The flash mode the user picked; exactly one of the three is true.
	 */
	public static boolean isAutoFlashEnabled = true;
	public static boolean isManualFlashEnabled = false;
	public static boolean isFlashOff = false;
	/**
	 * Static, so they outlive the activity; onCreate fills them only when empty, so thumbnails are
	 * not added twice when the screen is opened again.
	 */
	public static List<OverlayEffectImages> images_list = new ArrayList<OverlayEffectImages>();
	public static List<OverlayEffectImages> frame_list = new ArrayList<OverlayEffectImages>();

	/**
	 * The names Stickers.parseResponse knows, with an icon each.
	 */
	private static final String[] STICKER_CATEGORIES = { "Mouths", "Faces", "Glasses", "Moustaches", "Hairs",
			"Hats & Heads", "Others" };
	/**
	 * Index i is the icon of STICKER_CATEGORIES[i], so both arrays must keep the same order and
	 * length.
	 */
	private static final int[] STICKER_ICONS = { R.drawable.sticker_mouths, R.drawable.sticker_faces,
			R.drawable.sticker_glasses, R.drawable.sticker_moustaches, R.drawable.sticker_hairs,
			R.drawable.sticker_hats, R.drawable.sticker_others };
	/**
	 * Side of a new sticker in dp; at density 3 that is a 360 px square.
	 */
	private static final int STICKER_SIZE_DP = 120;
	private static final String PHOTO_FOLDER = "Hi Selfie";

	private FrameLayout previewLayout;
	/**
	 * The overlay and the stickers: every image in it is drawn onto the saved photo.
	 */
	private FrameLayout overlayLayer;
	private TextView timerText;
	private CountDownTimer countDownTimer;

	/**
	 * Each "sticker_broadcast" carrying a "sticker_url" extra adds one more sticker to the overlay
	 * layer.
	 */
	private final BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			addSticker(intent.getStringExtra("sticker_url"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		// Stored before the views and the camera are set up, since the camera classes called later
		// read it.
		cameraContexter = this;
		DeviceBrightness.refreshCameraActivityBrightness(this, 1f);

		previewLayout = findViewById(R.id.camera_preview);
		overlayLayer = findViewById(R.id.overlay_layer);
		timerText = findViewById(R.id.timer_text);
		imageOverlayer = findViewById(R.id.imageOverlayer);
		text_watermark = findViewById(R.id.text_watermark);
		hiddenWaterMark = findViewById(R.id.hiddenWaterMark);
		btn_Cross = findViewById(R.id.btn_Cross);
		btn_flasher = findViewById(R.id.btn_flasher);
		drawingView = new DrawingView(this);

		// The static lists persist across screens, so they are prepared only on the first visit.
		if (images_list.isEmpty()) {
			OverlaysProcessor.prepareImageOverlays();
		}
		if (frame_list.isEmpty()) {
			FrameThumbnail.prepareImageOverlays();
		}
		setUpOverlayRow(R.id.overlays_list, images_list, ImageOverlaysModel.imageOverlays);
		setUpOverlayRow(R.id.frames_list, frame_list, FrameOverlayModel.frameOverlay);

		RecyclerView stickerCategories = findViewById(R.id.sticker_categories);
		stickerCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		stickerCategories.setAdapter(new StickerCatagoryAdapter(this, STICKER_ICONS, STICKER_CATEGORIES,
				getSupportFragmentManager()));
		// Paired with unregisterReceiver in onDestroy, so the receiver lives as long as this
		// activity instance.
		registerReceiver(stickerReceiver, new IntentFilter("sticker_broadcast"));

		// Sets the icon to the stored mode before any tap, since the flags are static and survive
		// leaving the screen.
		showFlashMode();
		btn_flasher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextFlashMode();
			}
		});

		// The cross shows only while a scene other than auto is on; tapping it returns to auto and
		// hides it again.
		btn_Cross.setVisibility(isSceneOn() ? View.VISIBLE : View.GONE);
		btn_Cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				returnToAutoScene();
			}
		});

		if (CameraCountDetector.getCameraCount() > 1) {
			View btnSwitch = findViewById(R.id.btn_switch);
			btnSwitch.setVisibility(View.VISIBLE);
			btnSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Toggles between cameras 0 and 1. The open camera is freed first, because
					// openCamera cannot open one while the other is still held.
					cameraId = cameraId == 0 ? 1 : 0;
					CameraReleaser.stopPreviewAndFreeCamera();
					openCamera();
				}
			});
		}

		findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(CameraActivity.this, SettingsActivity.class).putExtra("fromCamera", true));
			}
		});

		findViewById(R.id.btn_capture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				capture();
			}
		});
	}

	/**
	 * The camera is opened here and released in onStop, so settings changed meanwhile apply when
	 * the screen comes back.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		openCamera();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A countdown left running would call takePicture on a freed camera. Cancelling it also
		// resets isTimerOn, so capture works again when the screen returns.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			timerText.setVisibility(View.GONE);
			isTimerOn = false;
		}
		CameraReleaser.stopPreviewAndFreeCamera();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(stickerReceiver);
		super.onDestroy();
	}

	private void openCamera() {
		try {
			// Throws when the camera is missing or held elsewhere; the toast is then the only sign
			// and no preview is built.
			mCamera = Camera.open(cameraId);
		} catch (Exception e) {
			Log.e(EXCEPTION_KEY, "from openCamera " + e.toString());
			Toast.makeText(this, "Camera is not available", Toast.LENGTH_SHORT).show();
			return;
		}
		// Clears the last preview so a camera switch does not stack previews; drawingView goes in
		// after it so it is drawn on top.
		previewLayout.removeAllViews();
		previewLayout.addView(new CameraPreview(this, mCamera));
		previewLayout.addView(drawingView);
		// The flash button is offered only for camera 0.
		btn_flasher.setVisibility(cameraId == 0 ? View.VISIBLE : View.GONE);

		try {
			Camera.Parameters params = mCamera.getParameters();
			// High exposure takes the camera's maximum compensation and low its minimum; with
			// neither flag set the compensation is left as the camera reports it.
			if (IndexActivity.isExpoHigh) {
				params.setExposureCompensation(params.getMaxExposureCompensation());
			} else if (IndexActivity.isExpoLow) {
				params.setExposureCompensation(params.getMinExposureCompensation());
			}
			mCamera.setParameters(params);
			ExposureParameters.setExposure();
			AntiBandingParameters.setAntiBandingParameters();
		} catch (Exception e) {
			Log.e(EXCEPTION_KEY, "from openCamera parameters " + e.toString());
		}
	}

	/**
	 * Fills a row of thumbnails; tapping thumbnail i lays overlays[i] over the preview.
	 */
	private void setUpOverlayRow(int rowId, List<OverlayEffectImages> thumbnails, final int[] overlays) {
		final RecyclerView row = findViewById(rowId);
		row.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// thumbnails and overlays must match in order and length, since a tap on position i shows
		// overlays[i].
		row.setAdapter(new OverlayImageEffectsAdapter(thumbnails));
		// Listeners are set when each child is attached, so recycled views also get one; the
		// position is read at tap time and so follows recycling.
		row.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View child) {
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imageOverlayer.setImageResource(overlays[row.getChildAdapterPosition(view)]);
					}
				});
			}

			@Override
			public void onChildViewDetachedFromWindow(View child) {
			}
		});
	}

	private void addSticker(String url) {
		ImageView sticker = new ImageView(this);
		sticker.setScaleType(ImageView.ScaleType.FIT_XY);
		// Converts dp to px and rounds, for a square sticker centred on the layer; Picasso fills
		// it once the image loads.
		int size = Math.round(STICKER_SIZE_DP * getResources().getDisplayMetrics().density);
		overlayLayer.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		Picasso.with(this).load(url).into(sticker);
	}

	/**
	 * Auto, on, off and auto again.
	 */
	private void nextFlashMode() {
		// Both old flags are saved before any is changed. From auto (true, false) it goes to on;
		// from on (false, true) to off; from off (false, false) both old flags are false, so auto
		// becomes true.
		boolean wasAuto = isAutoFlashEnabled;
		boolean wasOn = isManualFlashEnabled;
		isManualFlashEnabled = wasAuto;
		isFlashOff = wasOn;
		isAutoFlashEnabled = !wasAuto && !wasOn;

		// Applies the new mode to the open camera; an unsupported mode toasts there while the
		// flags and icon still move on.
		if (isManualFlashEnabled) {
			FlashParameter.setManualFlash(this);
		} else if (isFlashOff) {
			FlashParameter.setNoFlash(this);
		} else {
			FlashParameter.setAutoFlash(this);
		}
		showFlashMode();
	}

	private void showFlashMode() {
		btn_flasher.setImageResource(isManualFlashEnabled ? R.drawable.flashonimage
				: isFlashOff ? R.drawable.flashoffimage : R.drawable.autoflashimage);
	}

	private static boolean isSceneOn() {
		return SettingsActivity.isPortraitMode || SettingsActivity.isLandscapeMode || SettingsActivity.isNightMode
				|| SettingsActivity.isSteadyMode || SettingsActivity.isFireWorksMode
				|| SettingsActivity.isNightPortraitMode || SettingsActivity.isTheatreMode || SettingsActivity.isBeachMode
				|| SettingsActivity.isSnowMode || SettingsActivity.isSunsetMode || SettingsActivity.isSportsMode
				|| SettingsActivity.isPartyMode || SettingsActivity.isCandleLightMode || SettingsActivity.isHDRMode;
	}

	/**
	 * Clears every scene flag and sets auto, then applies the auto scene to the camera.
	 */
	private void returnToAutoScene() {
		SettingsActivity.isAutoMode = true;
		SettingsActivity.isPortraitMode = SettingsActivity.isLandscapeMode = SettingsActivity.isNightMode = false;
		SettingsActivity.isSteadyMode = SettingsActivity.isFireWorksMode = SettingsActivity.isNightPortraitMode = false;
		SettingsActivity.isTheatreMode = SettingsActivity.isBeachMode = SettingsActivity.isSnowMode = false;
		SettingsActivity.isSunsetMode = SettingsActivity.isSportsMode = SettingsActivity.isPartyMode = false;
		SettingsActivity.isCandleLightMode = SettingsActivity.isHDRMode = false;
		CameraSceneModels.setAutoScene(this);
		btn_Cross.setVisibility(View.GONE);
	}

	/**
	 * The seconds of the selfie timer, 0 when it is off.
	 */
	private static int selfieTimerSeconds() {
		// Index i holds the flag for i + 1 seconds and the first true flag wins, so is04Seconds
		// gives 4; is00Seconds is not checked, and with no flag set the result is 0.
		boolean[] timers = { IndexActivity.is01Seconds, IndexActivity.is02Seconds, IndexActivity.is03Seconds,
				IndexActivity.is04Seconds, IndexActivity.is05Seconds, IndexActivity.is06Seconds,
				IndexActivity.is07Seconds, IndexActivity.is08Seconds, IndexActivity.is09Seconds,
				IndexActivity.is10Seconds };
		for (int i = 0; i < timers.length; i++) {
			if (timers[i]) {
				return i + 1;
			}
		}
		return 0;
	}

	private void capture() {
		// Ignores a second press during a countdown and a press when no camera was opened.
		if (isTimerOn || mCamera == null) {
			return;
		}
		int seconds = selfieTimerSeconds();
		if (seconds == 0) {
			takePicture();
			return;
		}
		isTimerOn = true;
		timerText.setVisibility(View.VISIBLE);
		// seconds * 1000L is computed as a long; a tick comes every second.
		countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up, so 2999 ms left shows 3 rather than 2 when a tick arrives just early.
				timerText.setText(Long.toString((millisUntilFinished + 999) / 1000));
			}

			@Override
			public void onFinish() {
				timerText.setVisibility(View.GONE);
				isTimerOn = false;
				takePicture();
			}
		}.start();
	}

	private void takePicture() {
		// Shutter sound is off when the capture-mute setting is on.
		mCamera.enableShutterSound(!IndexActivity.isCaptureMute);
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// The preview stops after a picture is taken, so it is restarted once the photo is
				// saved; saving runs first, in this callback.
				savePhoto(data);
				camera.startPreview();
			}
		});
	}

	/**
	 * Turns the picture upright, draws what lies over the preview onto it at the photo's scale, and
	 * saves it as a JPEG in Pictures/Hi Selfie for the media scanner to find.
	 */
	private void savePhoto(byte[] data) {
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
			// For an orientation of 90 or 270 the photo swaps the picture's sides: a 4000x3000
			// picture becomes a 3000x4000 photo.
			boolean sideways = info.orientation % 180 != 0;
			Bitmap photo = Bitmap.createBitmap(sideways ? picture.getHeight() : picture.getWidth(),
					sideways ? picture.getWidth() : picture.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(photo);
			// Turned about its centre, then centred on the photo.
			Matrix upright = new Matrix();
			upright.postRotate(info.orientation, picture.getWidth() / 2f, picture.getHeight() / 2f);
			// For 4000x3000 at 90 degrees, turning about (2000, 1500) leaves the image at x 500 to
			// 3500 and y -500 to 3500; moving it by (-500, 500) fills the 3000x4000 photo.
			upright.postTranslate((photo.getWidth() - picture.getWidth()) / 2f, (photo.getHeight() - picture.getHeight()) / 2f);
			canvas.drawBitmap(picture, upright, null);

			// Maps screen pixels onto photo pixels: a 1080 px wide layer under a 3000 px photo
			// gives scaleX of about 2.78. Positions and sizes of layer children are scaled the
			// same way.
			float scaleX = (float) photo.getWidth() / overlayLayer.getWidth();
			float scaleY = (float) photo.getHeight() / overlayLayer.getHeight();
			for (int i = 0; i < overlayLayer.getChildCount(); i++) {
				View layer = overlayLayer.getChildAt(i);
				Drawable drawable = ((ImageView) layer).getDrawable();
				// Only bitmap drawables are copied, so a sticker still loading, or an empty
				// overlay, is skipped.
				if (drawable instanceof BitmapDrawable) {
					Bitmap image = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(),
							Math.round(layer.getWidth() * scaleX), Math.round(layer.getHeight() * scaleY), true);
					canvas.drawBitmap(image, layer.getLeft() * scaleX, layer.getTop() * scaleY, null);
				}
			}

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Draws the hidden watermark's text in its colour, at the visible watermark's position
			// and size, scaled to the photo.
			paint.setColor(hiddenWaterMark.getCurrentTextColor());
			paint.setTextSize(text_watermark.getTextSize() * scaleY);
			float x = text_watermark.getLeft() * scaleX;
			float y = text_watermark.getTop() * scaleY;
			for (String line : hiddenWaterMark.getText().toString().split("\n")) {
				// Each line's baseline moves down by one text size, so the first line sits one
				// text height below the top.
				y += paint.getTextSize();
				canvas.drawText(line, x, y, paint);
			}

			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					PHOTO_FOLDER);
			// mkdirs does nothing when the folder already exists; the millisecond timestamp keeps
			// file names apart.
			folder.mkdirs();
			File file = new File(folder, "HiSelfie_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// Asks the media scanner to index the file so it shows in gallery apps.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Toast.makeText(this, "Saved in Pictures/" + PHOTO_FOLDER, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// Any failure while composing or writing is only logged; the user gets no saved toast.
			Log.e(EXCEPTION_KEY, "from savePhoto " + e.toString());
		}
	}
}
