/*
 * Shows the live camera preview on a surface and ties it to the camera screen's static UI and
 * settings flags. When the surface is created or changed, the preview is stopped, reconfigured and
 * restarted in a fixed order: preview size, photo size, flash, scene modes, watermark text, then
 * face detection on or off. Horizontal swipes step through colour overlay drawables, a two-finger
 * gesture drives zoom, and a single-finger lift starts tap-to-focus on a rectangle mapped into the
 * camera's -1000..1000 focus coordinates. The camera sits in a public static field, and most steps
 * catch exceptions and log or drop them, so one failing parameter does not end the whole
 * configuration.
 */
package com.prirara.voicecamera.camera.preview.classes;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prirara.voicecamera.R;
import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.IndexActivity;
import com.prirara.voicecamera.activities.SettingsActivity;
import com.prirara.voicecamera.camera.parameters.CameraSceneModels;
import com.prirara.voicecamera.camera.parameters.FingerSpacingParameters;
import com.prirara.voicecamera.camera.parameters.FlashParameter;
import com.prirara.voicecamera.camera.parameters.PhotoSizeParameters;
import com.prirara.voicecamera.camera.parameters.PreviewSizeParameters;
import com.prirara.voicecamera.camera.parameters.ZoomHandlerParamters;
import com.prirara.voicecamera.camera.tracker.LocationTracker;
import com.prirara.voicecamera.preferences.TheHiSelfiePreferences;
import com.prirara.voicecamera.swiper.OnSwipeTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	/**
	 * Set only by onMeasure and read by setPreview, so a measure pass must run before the first
	 * setPreview call.
	 */
	private Camera.Size mPreviewSize;
	/**
	 * Captured once in the constructor from the camera passed in; it is not refreshed if the
	 * static camera is later replaced.
	 */
	private List<Camera.Size> mSupportedPreviewSizes;
	/**
	 * Static, so each new preview instance overwrites the camera seen by every other user of this
	 * field.
	 */
	public static Camera previewCamera;
	/**
	 * Rebuilt by setUpWaterMark on each call; when both are selected it holds the time string
	 * first and the date string second.
	 */
	public static ArrayList<String> mywater_marks = new ArrayList<String>();
  /**
   * The right and left counters are independent, and each wraps back to zero after passing 10.
   */
  private int swipe_count_right = 0;
  private int swipe_count_left = 0;
  /**
   * Side length of the tap-focus square in camera focus units, where each axis spans 2000 units,
   * so 300 covers about 15% of the width and height.
   */
  private int FOCUS_AREA_SIZE = 300;
  protected final String EXCEPTION_KEY = "xception";
  private Context context;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		try {
		this.context = context;
		// Stored statically so that static helpers and other classes can reach the same camera.
		previewCamera = camera;
		if (previewCamera != null) {
			mSupportedPreviewSizes = previewCamera.getParameters()
					.getSupportedPreviewSizes();
		} else {
			previewCamera = camera;
			mSupportedPreviewSizes = previewCamera.getParameters()
					.getSupportedPreviewSizes();
		}
		mHolder = getHolder();
		// Registers this view so the surfaceCreated and surfaceChanged callbacks below start and
		// reconfigure the preview.
		mHolder.addCallback(this);
		// Push buffers are required on older Android versions for a camera preview surface; newer
		// versions ignore this call.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setKeepScreenOn(true);
		// Builds the watermark text once at construction, so the labels are filled before the
		// surface exists.
		setUpWaterMark();
		setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
				// OutOfMemoryError is caught because decoding a full-screen drawable can exhaust
				// memory; the overlay then simply stays as it was.
				try {
					// Swipes are ignored while the countdown timer runs, so the overlay cannot
					// change mid-countdown.
					if (!CameraActivity.isTimerOn) {
						// Each right swipe advances one step: swipes 1 to 10 show ten drawables in
						// turn, the eleventh clears the overlay and resets the count to 0, and the
						// twelfth starts again at the first drawable.
						swipe_count_right = swipe_count_right + 1;
						if (swipe_count_right == 1) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.orangelenseflayeroverlayer));
						}
						
						if (swipe_count_right == 2) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blackappleoverlayer));
						}
						if (swipe_count_right == 3) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blueoverlayer));
						}
						
						if (swipe_count_right == 4) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.purpleoverlayer));
						}
						if (swipe_count_right == 5) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.redshadeoverlayer));
						}
						if (swipe_count_right == 6) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.linesshadeoverlayer));
						}
						if (swipe_count_right == 7) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.orangeoverlayer));
						}
						if (swipe_count_right == 8) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.yellowoverlayer));
						}
						if (swipe_count_right == 9) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.pakoverlayer));
						}
						if (swipe_count_right == 10) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.pinkoverlayer));
						}
						
						if (swipe_count_right > 10) {
							CameraActivity.imageOverlayer.setImageDrawable(null);
							swipe_count_right = 0;
						}
					}

				} catch (OutOfMemoryError e) {

				} catch (Exception e) {

				}
			}

			public void onSwipeLeft() {
				try {
					if (!CameraActivity.isTimerOn) {
						// Walks the same ten drawables in a different order using its own counter,
						// so three right swipes followed by one left swipe show the left
						// sequence's first drawable, not the previous one.
						swipe_count_left = swipe_count_left + 1;
						if (swipe_count_left == 1) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.pinkoverlayer));
						}
						if (swipe_count_left == 2) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.pakoverlayer));
						}
						
						if (swipe_count_left == 3) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.orangeoverlayer));
						}
						if (swipe_count_left == 4) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.yellowoverlayer));
						}
						if (swipe_count_left == 5) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.orangelenseflayeroverlayer));
						}
						if (swipe_count_left == 6) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.linesshadeoverlayer));
						}
						if (swipe_count_left == 7) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.redshadeoverlayer));
						}
						if (swipe_count_left == 8) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.purpleoverlayer));
						}
						if (swipe_count_left == 9) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blueoverlayer));
						}
						if (swipe_count_left == 10) {
							CameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blackappleoverlayer));
						}
						if (swipe_count_left > 10) {
							CameraActivity.imageOverlayer.setImageDrawable(null);
							swipe_count_left = 0;
						}
					}

				} catch (OutOfMemoryError e) {

				} catch (Exception e) {

				}
			}

			// Vertical swipes have no effect.
			public void onSwipeTop() {

			}

			public void onSwipeBottom() {

			}
		});
		} catch (Exception e) { }
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			setFocusable(true);
			setFocusableInTouchMode(true);
			// The preference map is read before the preview starts; a missing "facedetectorFlag"
			// key makes the equals call throw, which is logged after the preview has already
			// started.
			HashMap<String, String> checkFace = new TheHiSelfiePreferences(context).getFaceDetectorPreference();
			previewCamera.setPreviewDisplay(holder);
			// Face detection can only be started once the preview is running, so startPreview must
			// come before startFaceDetection.
			previewCamera.startPreview();
			
			if (checkFace.get("facedetectorFlag").equals("faceOn")) {
				previewCamera.setFaceDetectionListener(faceDetectionListener);
	        	previewCamera.startFaceDetection();		
	        	
			} else {
				// Turning detection off also clears the shared flag and redraws the overlay view
				// so any drawn face marks disappear.
				previewCamera.stopFaceDetection();
	        	previewCamera.setFaceDetectionListener(null);
	        	IndexActivity.isFaceDetector = false; 
	        	CameraActivity.drawingView.invalidate();
			}	
			
		} catch (Exception exception) {
			Log.i(EXCEPTION_KEY, "FROM surfaceCreated: " + exception.toString());
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// With no surface there is nothing to show the preview on, so reconfiguration is skipped.
		if (mHolder.getSurface() == null) {
			return;
		}
		try {
			// The preview is stopped before parameters change; a failure here is ignored so the
			// reconfiguration below still runs.
			previewCamera.stopPreview();
		} catch (Exception exception) {
		}

		
		try {
			setPreview();
			
			// The three resolution flags are checked separately; if more than one is set, each
			// setter runs and the low-resolution call is the last to run.
			if (IndexActivity.isHighResolution) {
				PhotoSizeParameters.setCameraHighPhotoSizeParameter();
			}
			if (IndexActivity.isMediumResolution) {
				PhotoSizeParameters.setCameraMediumPhotoSizeParameter();
			}
			if (IndexActivity.isLowResolution) {
				PhotoSizeParameters.setCameraLowPhotoSizeParameter();
			}
			
			previewCamera.setPreviewDisplay(mHolder);
			previewCamera.startPreview();
			
			// Unlike surfaceCreated, this reads the in-memory flag rather than the stored
			// preference.
			if (IndexActivity.isFaceDetector) {
				previewCamera.setFaceDetectionListener(faceDetectionListener);
	        	previewCamera.startFaceDetection();
	        	
			} else {
			previewCamera.stopFaceDetection();
        	previewCamera.setFaceDetectionListener(null);
        	IndexActivity.isFaceDetector = false; 
        	CameraActivity.drawingView.invalidate();
			}
		} catch (Exception exception) {
			Log.i(EXCEPTION_KEY, "FROM surfaceChanged: " + exception.toString());
		}
	}

	public void setPreview() {
		try {
			setFocusable(true);
			setFocusableInTouchMode(true);
			// Rotates the preview a fixed 90 degrees for a portrait display, whatever the device's
			// orientation.
			previewCamera.setDisplayOrientation(90);
			Camera.Parameters parameters = previewCamera.getParameters();
			// If onMeasure has not yet set mPreviewSize, this throws; the catch logs it and the
			// flash, scene and watermark steps are all skipped.
			parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
			previewCamera.setParameters(parameters);
			// Flash is configured before scene modes, so a scene setter that changes flash runs
			// after it.
			setUpFlash();
			// Every scene flag that is true calls its setter in this order, so with several flags
			// set, the later setters run last.
			if (SettingsActivity.isFireWorksMode) {
				CameraSceneModels.setFireWorkScene(getContext());
			}

			if (SettingsActivity.isAutoMode) {
				CameraSceneModels.setAutoScene(getContext());
			}
			
			if (SettingsActivity.isPortraitMode) {
				CameraSceneModels.setPortraitScene(getContext());
			}
			
			if (SettingsActivity.isLandscapeMode) {
				CameraSceneModels.setLandscapeScene(getContext());
			}
			
			
			if (SettingsActivity.isNightMode) {
				CameraSceneModels.setNightScene(getContext());
			}
			if (SettingsActivity.isNightPortraitMode) {
				CameraSceneModels.setNightPortraitScene(getContext());
			}
			if (SettingsActivity.isTheatreMode) {
				CameraSceneModels.setTheatreScene(getContext());
			}
			if (SettingsActivity.isBeachMode) {
				CameraSceneModels.setBeachScene(getContext());
			}
			if (SettingsActivity.isSnowMode) {
				CameraSceneModels.setSnowScene(getContext());
			}

			if (SettingsActivity.isSunsetMode) {
				CameraSceneModels.setSunsetScene(getContext());
			}
			
			if (SettingsActivity.isSteadyMode) {
				CameraSceneModels.setSteadyPhotoScene(getContext());
			}

			if (SettingsActivity.isSportsMode) {
				CameraSceneModels.setSportsScene(getContext());
			}

			if (SettingsActivity.isPartyMode) {
				CameraSceneModels.setPartyScene(getContext());
			}

			if (SettingsActivity.isCandleLightMode) {
				CameraSceneModels.setCandleLightScene(getContext());
			}

			if (SettingsActivity.isHDRMode) {
				CameraSceneModels.setHDRScene(getContext());
			}
			// Refreshing the watermark here updates the shown time each time the preview is
			// reconfigured.
			setUpWaterMark();
		} catch (Exception exception) {
			Log.i(EXCEPTION_KEY, "FROM setPreview: " + exception.toString());
		}

	}
	

	private void setUpFlash() {
		try {
			// Flash is configured only for camera id 0; other cameras keep their current flash
			// settings.
			if (CameraActivity.cameraId == 0) {
				// Red-eye mode locks the flash button and shows the auto-flash icon, so the user
				// cannot switch flash while it is active.
				if (IndexActivity.isRedEye) {
					FlashParameter.setRedEyeFlash(context);
					CameraActivity.btn_flasher.setEnabled(false);
					CameraActivity.btn_flasher.setClickable(false);
					CameraActivity.btn_flasher.setImageDrawable(getResources().getDrawable(R.drawable.autoflashimage));
				} else {
					// Starts from auto flash, then applies the manual, off and auto flags in turn;
					// with several set, the later calls run last.
					FlashParameter.setAutoFlash(context);
					IndexActivity.isRedEye = false;
					CameraActivity.btn_flasher.setEnabled(true);
					CameraActivity.btn_flasher.setClickable(true);

					if (CameraActivity.isManualFlashEnabled) {
						FlashParameter.setManualFlash(getContext());

					}

					if (CameraActivity.isFlashOff) {
						FlashParameter.setNoFlash(getContext());
					}

					if (CameraActivity.isAutoFlashEnabled) {
						FlashParameter.setAutoFlash(getContext());
					}
				}
			}
		} catch (Exception e) {

		}
	}

	private void setUpWaterMark() {
		try {
			// Both labels are cleared first, so any branch below that sets no text leaves them
			// empty.
			if (SettingsActivity.seletedWaterMarkItems.size() > 0) {
				mywater_marks.clear();
				CameraActivity.text_watermark.setText("");
				CameraActivity.hiddenWaterMark.setText("");

				// Condition For Time Pick
				if (SettingsActivity.seletedWaterMarkItems.contains("Time")) {
					Calendar cal = Calendar.getInstance();
					// The "h:mm a" pattern gives an unpadded 12-hour time such as "3:05 PM".
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"h:mm a");
					String currentTime = simpleDateFormat.format(cal.getTime());
					mywater_marks.add(currentTime);
				}

				// Condition For Date Pick
				if (SettingsActivity.seletedWaterMarkItems.contains("Date")) {
					Calendar cal = Calendar.getInstance();
					int mDay = cal.get(Calendar.DAY_OF_MONTH);
					int mMonth = cal.get(Calendar.MONTH);
					int mYear = cal.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based
					mywater_marks.add(mDay + "/" + (mMonth + 1) + "/" + mYear);
				}

				// Condition For Location Pick
				if (SettingsActivity.seletedWaterMarkItems
						.contains("Location")) {
					 // When Location is selected, this branch takes priority: the time and date
					 // entries stay in the list, but the labels are left empty by this method.
					 LocationTracker.checkEssentialServices(CameraActivity.cameraContexter);
				}

				else if (SettingsActivity.seletedWaterMarkItems
						.contains("Time")
						&& !SettingsActivity.seletedWaterMarkItems
								.contains("Date")) {
					// Copying through a LinkedHashSet drops duplicate strings while keeping
					// first-seen order, so index 0 stays the time entry.
					Set<String> hs = new LinkedHashSet<String>();
					hs.addAll(mywater_marks);
					mywater_marks.clear();
					mywater_marks.addAll(hs);
					CameraActivity.text_watermark.setText(mywater_marks.get(0));
					CameraActivity.hiddenWaterMark.setText(mywater_marks.get(0));
				}

				else if (SettingsActivity.seletedWaterMarkItems
						.contains("Time")
						&& SettingsActivity.seletedWaterMarkItems
								.contains("Date")) {
					// With both selected, index 0 is the time and index 1 the date, joined by a
					// space, for example "3:05 PM" then the date.
					Set<String> hs = new LinkedHashSet<String>();
					hs.addAll(mywater_marks);
					mywater_marks.clear();
					mywater_marks.addAll(hs);
					CameraActivity.text_watermark.setText(mywater_marks.get(0)
							+ " " + mywater_marks.get(1));
					CameraActivity.hiddenWaterMark.setText(mywater_marks.get(0)
							+ " " + mywater_marks.get(1));
				} else if (SettingsActivity.seletedWaterMarkItems
						.contains("Date")
						&& !SettingsActivity.seletedWaterMarkItems
								.contains("Time")) {
					// With only Date selected the list holds just the date string, so index 0 is
					// the date.
					Set<String> hs = new LinkedHashSet<String>();
					hs.addAll(mywater_marks);
					mywater_marks.clear();
					mywater_marks.addAll(hs);
					CameraActivity.text_watermark.setText(mywater_marks.get(0));
					CameraActivity.hiddenWaterMark.setText(mywater_marks.get(0));
				}
			}
			else {
				// With no items selected, both labels and the list are emptied.
				CameraActivity.text_watermark.setText("");
				CameraActivity.hiddenWaterMark.setText("");
				mywater_marks.clear();
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * Maps a touch point in view pixels into the camera's -1000..1000 focus space and returns a
	 * FOCUS_AREA_SIZE square; returns null if the mapping throws. For a 1080-pixel-wide view, x =
	 * 540 maps to 0, clamp gives a left edge of -150, and the square spans -150 to 150.
	 */
	private Rect calculateFocusArea(float x, float y) {
		try {
		int left = clamp((int) ((x / getWidth()) * 2000 - 1000), FOCUS_AREA_SIZE);
		int top = clamp((int) ((y / getHeight()) * 2000 - 1000), FOCUS_AREA_SIZE);
		return new Rect(left, top, left + FOCUS_AREA_SIZE, top + FOCUS_AREA_SIZE);
		} catch (Exception exception) {
			Log.i(EXCEPTION_KEY, "FROM calculateFocusArea: " + exception.toString());
		}
		return null;

	}

	/**
	 * Returns the left or top edge of the square, not its centre, keeping the whole square inside
	 * -1000..1000. With size 300: input 900 gives 900 + 150 > 1000 and is positive, so 700 and the
	 * square ends at 1000; input -1000 gives -1000; input 0 gives -150.
	 */
	private int clamp(int touchCoordinateInCameraReper, int focusAreaSize) {
		int result;
		try {
		if (Math.abs(touchCoordinateInCameraReper)+focusAreaSize/2>1000){
		    if (touchCoordinateInCameraReper>0){
		        result = 1000 - focusAreaSize;
		    }
		    else {
		        result = -1000;
		    }
		}
		else{
		    result = touchCoordinateInCameraReper - focusAreaSize/2;
		}
		return result;
		} catch (Exception exception) {
			Log.i(EXCEPTION_KEY, "FROM clamp: " + exception.toString());
		}
		return 0;

	}

	private void startTouchFocus(MotionEvent motionEvent) {
		try {
			if (previewCamera != null) {
				// Cancels any focus run already in progress before starting a new one at the
				// touched point.
				previewCamera.cancelAutoFocus();
				Camera tempFocusCamera = previewCamera;
			    Rect focusRect = calculateFocusArea(motionEvent.getX(), motionEvent.getY());
			    Camera.Parameters parameters = tempFocusCamera.getParameters();
			    // Auto exposure is locked and then unlocked, each change committed with its own
			    // setParameters call, and the parameters are re-read between the two.
			    if (parameters.isAutoExposureLockSupported()) {
		            parameters.setAutoExposureLock(true);
		            tempFocusCamera.setParameters(parameters);
		            parameters = tempFocusCamera.getParameters();
		            parameters.setAutoExposureLock(false);
		            tempFocusCamera.setParameters(parameters);
		        }
		        if (parameters.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO) {
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		        }
		        // Focus areas are set only on devices that report support for them; the weight of
		        // 1000 is the top of the allowed 1..1000 range.
		        if (parameters.getMaxNumFocusAreas() > 0) {
		            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
		            focusAreas.add(new Camera.Area(focusRect, 1000));
		            parameters.setFocusAreas(focusAreas);
		        }
		        tempFocusCamera.setParameters(parameters);
		        tempFocusCamera.autoFocus(new Camera.AutoFocusCallback() 
		        {
		            @Override
		            public void onAutoFocus(boolean success, Camera camera) 
		            {
		                // After focusing finishes, the focus areas are cleared so the camera goes
		                // back to choosing its own focus region.
		                Camera.Parameters parameters = camera.getParameters();
		                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		                if (parameters.getMaxNumFocusAreas() > 0) 
		                {
		                    parameters.setFocusAreas(null);
		                }
		                camera.setParameters(parameters);
		            }
		        });
			}

		} catch (Exception exception) {
			Log.i(EXCEPTION_KEY, "FROM startTouchFocus: " + exception.toString());
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Parameters are read on every event; if the camera is null this throws, and the catch
			// logs it and still consumes the event.
			Camera.Parameters params = CameraPreview.previewCamera.getParameters();
			int action = event.getActionMasked();

			if (event.getPointerCount() > 1) {
				// handle multi-touch events
				if (action == MotionEvent.ACTION_POINTER_DOWN) {
					// When the second finger touches, its distance from the first is stored as the
					// starting spacing, which handleZoom then compares against on each move.
					ZoomHandlerParamters.mDist = FingerSpacingParameters.getFingerSpacing(event);
				} else if (action == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
					// Pending autofocus is cancelled so it does not compete with the zoom change.
					previewCamera.cancelAutoFocus();

					ZoomHandlerParamters.handleZoom(event, params);
				}
			} else {
				// A single-finger lift counts as a tap and starts focusing only if the camera
				// supports the auto focus mode.
				if (action == MotionEvent.ACTION_UP) {
					if (CameraPreview.previewCamera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
						startTouchFocus(event);
					}
				}
			}

			// Every event is reported as consumed, whether or not it was handled.
			return true;
		} catch (Exception e) {
			Log.i(EXCEPTION_KEY, "FROM onTouchEvent#Preview: " + e.toString());
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// Takes the size its parent allows, without applying any aspect ratio of its own.
			final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			setMeasuredDimension(width, height);

			if (mSupportedPreviewSizes != null) {
				// This is the only place mPreviewSize is chosen, matched to the measured view size
				// from the sizes captured in the constructor.
				mPreviewSize = PreviewSizeParameters.getOptimalPreviewSize(mSupportedPreviewSizes, width, height);
			}
		} catch (Exception exception) {
			Log.i(EXCEPTION_KEY, "FROM onMeasure: " + exception.toString());
		}
	}

	Camera.FaceDetectionListener faceDetectionListener = new Camera.FaceDetectionListener() {

		@Override
		public void onFaceDetection(Camera.Face[] faces, Camera camera) {
			try {
				// With no faces, the flag is cleared and the view is redrawn; with faces, the
				// array is only stored for the drawing view and no redraw is requested here.
				if (faces.length == 0) {
	            	  CameraActivity.drawingView.setHaveFace(false);
	            	  CameraActivity.drawingView.invalidate();
	            } else {
	            	
	            	  CameraActivity.drawingView.setHaveFace(true);
	            	  CameraActivity.detectedFaces = faces;
	            }
			} catch (Exception e) {
				
			}
		}
	};

	/**
	 * Releases the camera and nulls the static field; startTouchFocus checks for null, while the
	 * other methods here throw and then log or drop the error.
	 */
	private void stopPreviewAndFreeCamera() {

		if (previewCamera != null) {
			previewCamera.stopPreview();
			previewCamera.release();	
			previewCamera = null;
		}

	}
}
