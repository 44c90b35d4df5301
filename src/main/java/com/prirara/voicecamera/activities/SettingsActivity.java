/*
 * Settings screen for the camera. It builds the controls and restores their state from static
 * flags on IndexActivity and from stored preferences. Each change is written back both to those
 * flags and through PreferenceWriterMode or Preferences. onCreate picks a layout from the
 * "fromCamera" extra, then initControls wires the media-volume bar, and defineGUIVariables finds
 * views, fills the spinners and restores their selections before the spinner and checkbox
 * listeners are attached. Those listeners keep one-hot groups of static booleans in step with each
 * choice, while watermark choices live in two public static collections edited through a modal
 * dialog that reopens until its checks pass.
 */
package com.prirara.voicecamera.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirara.voicecamera.AdIntegration;
import com.prirara.voicecamera.GlobalClass;
import com.prirara.voicecamera.R;
import com.prirara.voicecamera.camera.hardware.resources.detector.DeviceBrightness;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;
import com.prirara.voicecamera.preferences.PreferenceWriterMode;
import com.prirara.voicecamera.preferences.Preferences;
import com.prirara.voicecamera.preferences.PreferencesChecker;
import com.prirara.voicecamera.preferences.TheHiSelfiePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Most state here is static, so values such as the scene flags, the watermark selections and
 * isEnable outlive a single instance and are read by other screens.
 */
public class SettingsActivity extends AdIntegration {

	/**
	 * Parity counter for the mute button: even means muted, odd means not muted. It starts at 1
	 * and defineGUIVariables bumps it to 2 when capture is already muted, so the first click flips
	 * to the opposite state.
	 */
	private int m_count = 1;
	/**
	 * Checked state of the watermark dialog, index for index with watermarkItems (0 Time, 1 Date,
	 * 2 Location, 3 Weather); it is passed straight to setMultiChoiceItems, so the dialog opens
	 * with these rows ticked.
	 */
	public static boolean[] seletectWatermarks= new boolean[4];
	/**
	 * Whether the camera-name field is in edit mode; being static it survives this instance, which
	 * is why onBackPressed clears it.
	 */
	public static boolean isEnable;

	/**
	 * Kept as a field because the seek bar listener calls setStreamVolume on it after initControls
	 * returns.
	 */
	AudioManager audioManager;
	SeekBar volumeSeekbar ;

	/*-----------Gui Buttons /Text Views--------------*/

	private TextView exposureText;
	private TextView scenemodeText;
	private TextView photoQualityText;
	private TextView selfietimerText;
	private TextView proupgradeText;
	private TextView muteText;
	private TextView headerCaptureSettings;
	private TextView facedetectionText;
	private TextView resetallText;
	private TextView headerSettings;
	private LinearLayout btn_watermarkInfo;

	GlobalClass global;

	private Toast toast;
	private CheckBox check_faceDetector;

	private CheckBox check_redEyeDetector;

	private LinearLayout lay_sceneLayout;

	private AlertDialog dialog;

	private TextView photoSettingsSubHeader;
	private TextView redeyeText;
	private TextView otherSettingsHeader;
	private Spinner spin_spinnerSelfieTimer;
	private Spinner spin_spinnerExposure;
	public static ImageView btn_muter;
	ArrayAdapter<String> exposuresAdapter;
	public static Spinner spin_spinnerSceneMode;
	/**
	 * One-hot scene flags: the scene spinner listener sets exactly one of the fifteen true and
	 * clears the rest for every mode it recognises.
	 */
	public static boolean isAutoMode = false;
	public static boolean isPortraitMode = false;
	public static boolean isLandscapeMode = false;
	public static boolean isNightMode = false;
	public static boolean isSteadyMode = false;
	public static boolean isFireWorksMode = false;
	public static boolean isNightPortraitMode = false;
	public static boolean isTheatreMode = false;
	public static boolean isBeachMode = false;
	public static boolean isSnowMode = false;
	public static boolean isSunsetMode = false;
	public static boolean isSportsMode = false;
	public static boolean isPartyMode = false;
	public static boolean isCandleLightMode = false;
	public static boolean isHDRMode = false;
	public static int selectedSceneIndex=0;
	/**
	 * Read from the launching intent before defineGUIVariables runs; only when true does the scene
	 * spinner get a list from the live camera.
	 */
	boolean isFromCamera;
	/**
	 * Time of the last accepted mute click on the elapsedRealtime clock, used to drop clicks that
	 * come within one second.
	 */
	private long mLastClickTime=0;


	EditText et_camera_txt;
	ImageView iv_edit_text;
	/* Typeface Used */
	private Typeface boldFontStyle;
	private Typeface lightFontStyle;
	private Typeface regularFontStyle;
	ArrayAdapter<String> photoResolutionsAdapter;
	ArrayList<String> photoResolutions = new ArrayList<String>();
	private Spinner spinnerPhotoQuality; 
	ArrayAdapter<String> selfieTimesAdapter;

	ArrayAdapter<String> scencesAdapter;
	ArrayList<String> exposuresList = new ArrayList<String>();

	List<String> sceneList = new ArrayList<String>();
	ArrayList<String> selfieTimes = new ArrayList<String>();

	/**
	 * Names of the chosen watermark items, kept in step with seletectWatermarks by the dialog;
	 * entries are the exact strings of watermarkItems, so removal by name matches them.
	 */
	public static ArrayList<String> seletedWaterMarkItems = new ArrayList<String>();
	/**
	 * Order matters: the dialog's "which" index, the seletectWatermarks slots and the hard-coded
	 * checks for rows 2 and 3 all assume this order.
	 */
	private final CharSequence[] watermarkItems = {"Time","Date","Location","Weather"};
	protected final String EXCEPTION_KEY = "xception";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Hides the status bar for the whole settings screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A missing extras bundle or "fromCamera" false both lead to the dark layout; only a
		// launch from the camera gets the light layout and full brightness.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isFromCamera = bundle.getBoolean("fromCamera");
			if (isFromCamera) {
				// The brightness call that follows pushes the window to its highest level (1f)
				// while settings are open over the camera.
				setContentView(R.layout.activity_settings);
				
				//camera preview high brightness
				DeviceBrightness.refreshCameraSettingsBrightness(SettingsActivity.this, 1f);
			} else {
				setContentView(R.layout.activity_settings_dark);
			}
		} else {
			setContentView(R.layout.activity_settings_dark);
		}

		// Must follow setContentView, since it looks up the volume bar in the inflated layout.
		initControls();

		// Must follow the bundle read, because it branches on isFromCamera to decide whether to
		// load scene modes.
		defineGUIVariables();

		// Only the camera-name listener uses this, as the context of its toast, and it runs at
		// click time, after this assignment.
		global = (GlobalClass) getApplicationContext();

		// The three font setters rely on the typefaces and text views that defineGUIVariables has
		// just loaded; any failure is logged and the rest of onCreate goes on.
		setRobotoFont();
		setRobotoRegularFont();
		setRobotoLightFont();


		// Runs once at creation and again in every onResume.
		PreferencesChecker.checkHiSelfiePreferences(getApplicationContext());

		// A Spinner reports its current item once it is laid out, so this listener also runs on
		// opening and rewrites the restored scene, not only on user changes.
		spin_spinnerSceneMode
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Labels are the device's scene-mode names with a capital first letter (or all
				// caps for HDR), so matching uses equalsIgnoreCase against the lower-case names.
				String sceneItem = spin_spinnerSceneMode
						.getSelectedItem().toString();

				// Cleared up front; only the final branch for an unrecognised label sets it back
				// to true.
				IndexActivity.isDefaultScene = false;

				// Auto is the only branch that hides the camera screen's cross button; every other
				// recognised mode shows it.
				if (sceneItem.equalsIgnoreCase("auto")) {
					isAutoMode = true;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;
					CameraActivity.btn_Cross.setVisibility(View.GONE);
					// Stores the item's position in the device's scene list as a string, not the
					// mode name. For example, position 3 is stored as "3", and defineGUIVariables
					// later feeds it back to setSelection through Integer.parseInt.
					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("portrait")) {
					// Each branch below repeats the same pattern: set its own flag, show the cross
					// button, clear the other fourteen flags, then store the position.
					isPortraitMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("landscape")) {
					isLandscapeMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("night")) {
					isNightMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("night-portrait")) {
					// The device name "night-portrait" becomes the label "Night-portrait", which
					// still matches here because the comparison ignores case.
					isNightPortraitMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;

					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("theatre")) {
					isTheatreMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;

					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("beach")) {
					isBeachMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;

					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("snow")) {
					isSnowMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;

					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("sunset")) {
					isSunsetMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;

					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("steadyphoto")) {
					// Matches the mode reported by the camera as "steadyphoto", shown as
					// "Steadyphoto".
					isSteadyMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;

					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("fireworks")) {
					isFireWorksMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;

					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("sports")) {
					isSportsMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;

					isPartyMode = false;
					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("party")) {
					isPartyMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;

					isCandleLightMode = false;
					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("candlelight")) {
					isCandleLightMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;

					isHDRMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (sceneItem.equalsIgnoreCase("hdr")) {
					// Matches the "HDR" label that defineGUIVariables builds from an "hdr" mode
					// name.
					isHDRMode = true;
					CameraActivity.btn_Cross.setVisibility(View.VISIBLE);

					isAutoMode = false;
					isPortraitMode = false;
					isLandscapeMode = false;
					isNightMode = false;
					isSteadyMode = false;
					isFireWorksMode = false;
					isNightPortraitMode = false;
					isTheatreMode = false;
					isBeachMode = false;
					isSnowMode = false;
					isSunsetMode = false;
					isSportsMode = false;
					isPartyMode = false;
					isCandleLightMode = false;

					PreferenceWriterMode.writeSceneMode(
							getApplicationContext(), Integer
							.toString(spin_spinnerSceneMode
									.getSelectedItemPosition()));
				}

				else if (!sceneItem.equalsIgnoreCase("default")) {
					// A mode name with no branch above, other than "default", marks the scene as
					// default and warns the user. The flags and stored position are left as they
					// were, and "default" itself changes nothing further.
					IndexActivity.isDefaultScene = true;
					Toast.makeText(SettingsActivity.this,
							"Sorry Scene Mode Not Compatible with Device!",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Items are "High Resolution", "Medium Resolution" and "Low Resolution" in that order;
		// other text matches no branch and changes nothing.
		spinnerPhotoQuality
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String element = spinnerPhotoQuality
						.getSelectedItem().toString();

				// Each match sets its own flag, clears the other resolution flags including
				// isDefaultResolution, and writes the matching preference.
				if (element.equals("High Resolution")) {
					IndexActivity.isHighResolution = true;
					IndexActivity.isLowResolution = false;
					IndexActivity.isMediumResolution = false;
					IndexActivity.isDefaultResolution = false;

					PreferenceWriterMode
					.writeHighResOn(getApplicationContext());
				}

				if (element.equals("Medium Resolution")) {
					IndexActivity.isMediumResolution = true;
					IndexActivity.isHighResolution = false;
					IndexActivity.isLowResolution = false;
					IndexActivity.isDefaultResolution = false;
					PreferenceWriterMode
					.writeMediumResOn(getApplicationContext());
				}

				if (element.equals("Low Resolution")) {
					IndexActivity.isLowResolution = true;
					IndexActivity.isDefaultResolution = false;
					IndexActivity.isMediumResolution = false;
					IndexActivity.isHighResolution = false;
					PreferenceWriterMode
					.writeLowResOn(getApplicationContext());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The eleven timer items run "Off", "01 Seconds" through "10 Seconds", so the position
		// equals the delay in seconds.
		spin_spinnerSelfieTimer
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String element = spin_spinnerSelfieTimer
						.getSelectedItem().toString();

				// Every branch sets exactly one of the eleven IndexActivity timer flags and clears
				// the other ten, then stores the item text as the timer preference.
				if (element.equals("10 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = true;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "10 Seconds");
				}

				if (element.equals("09 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = true;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "09 Seconds");
				}

				if (element.equals("08 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = true;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "08 Seconds");
				}

				if (element.equals("07 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = true;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "07 Seconds");
				}

				if (element.equals("06 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = true;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "06 Seconds");
				}

				if (element.equals("05 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = true;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "05 Seconds");
				}

				if (element.equals("04 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = true;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "04 Seconds");
				}

				if (element.equals("03 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = true;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "03 Seconds");
				}

				if (element.equals("02 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = true;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "02 Seconds");
				}

				if (element.equals("01 Seconds")) {
					IndexActivity.is00Seconds = false;
					IndexActivity.is01Seconds = true;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "01 Seconds");
				}

				// "Off" is stored as "00 Seconds" so the stored value keeps the same two-digit
				// form as the other entries.
				if (element.equals("Off")) {
					IndexActivity.is00Seconds = true;
					IndexActivity.is01Seconds = false;
					IndexActivity.is02Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is04Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is06Seconds = false;
					IndexActivity.is07Seconds = false;
					IndexActivity.is08Seconds = false;
					IndexActivity.is09Seconds = false;
					IndexActivity.is10Seconds = false;
					PreferenceWriterMode.writeSecondsTime(
							getApplicationContext(), "00 Seconds");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Only "High" and "Low" exist; each sets its flag, clears the other and writes the
		// matching preference.
		spin_spinnerExposure
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String element = spin_spinnerExposure.getSelectedItem()
						.toString();

				if (element.equals("High")) {
					IndexActivity.isExpoHigh = true;
					IndexActivity.isExpoLow = false;
					PreferenceWriterMode.writeExpoHigh(getApplicationContext());
				}

				if (element.equals("Low")) {
					IndexActivity.isExpoLow = true;
					IndexActivity.isExpoHigh = false;
					PreferenceWriterMode.writeExpoLow(getApplicationContext());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Mute Button Events Begin
		btn_muter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// preventing double clicking
				 if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){ return;
				 }
				 // A click within 1000 ms of the last accepted one returns above without changing
				 // state. For example, clicks at 5000 and 5600 ms leave the second ignored, while
				 // one at 6100 ms is accepted.
				 mLastClickTime = SystemClock.elapsedRealtime();

				// Advancing the counter flips its parity; from 1 a click gives 2 (mute on), the
				// next gives 3 (mute off).
				m_count++;

				// Even count: show the muted icon and record mute on in IndexActivity and in both
				// preference stores.
				if (m_count % 2 == 0) {
					btn_muter
					.setImageDrawable(getResources().getDrawable(
							R.drawable.muteronimage));
					IndexActivity.isCaptureMute = true;
					PreferenceWriterMode.writeMuteOn(getApplicationContext());
					// Mute is kept in two stores, so both are written on each change.
					Preferences.setMuteStatus(getApplicationContext(),
							Preferences.PREF_CAMERA_MUTE, true);
				}

				// Odd count: the reverse of the branch above, recording mute off in the same three
				// places.
				if (m_count % 2 == 1) {
					IndexActivity.isCaptureMute = false;
					btn_muter.setImageDrawable(getResources().getDrawable(
							R.drawable.nomute));
					PreferenceWriterMode.writeMuteOff(getApplicationContext());
					Preferences.setMuteStatus(getApplicationContext(),
							Preferences.PREF_CAMERA_MUTE, false);
				}

			}
		});

		// ///////////Mute Button Events End////////////
		btn_watermarkInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showWaterMarkDialog();
			}
		});

		resetallText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The reset is done by TheHiSelfiePreferences on the application context.
				new TheHiSelfiePreferences(getApplicationContext()).resetPreference();
			}
		});

		// Check Box Event Handling Begin
		check_redEyeDetector
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Mirrors the box into IndexActivity.isRedEye and the stored preference; the
				// initial setChecked in defineGUIVariables runs before this listener exists, so it
				// writes nothing.
				if (isChecked) {
					IndexActivity.isRedEye = true;
					PreferenceWriterMode.writeRedEyeOn(getApplicationContext());
				} else {

					IndexActivity.isRedEye = false;
					PreferenceWriterMode
					.writeRedEyeOff(getApplicationContext());
				}

			}
		});

		check_faceDetector
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Same pattern as the red-eye box, for IndexActivity.isFaceDetector.
				if (isChecked) {

					IndexActivity.isFaceDetector = true;
					PreferenceWriterMode.writeFaceOn(getApplicationContext());
				} else {

					IndexActivity.isFaceDetector = false;
					PreferenceWriterMode.writeFaceOff(getApplicationContext());
				}

			}
		});


	}

	/**
	 * Builds and shows the watermark chooser. Ticking or unticking a row updates
	 * seletectWatermarks and seletedWaterMarkItems at once, and OK validates that state. Empty or
	 * inconsistent choices reopen a fresh dialog built from the same static state, and
	 * Cancel/Disable wipes every selection.
	 */
	private void showWaterMarkDialog(){

		// The dialog is assigned to a field, and the boolean array is handed over as the initial
		// checked state, so rows reflect choices made in earlier dialogs.
		dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
		.setTitle("Select Watermark Items")
		.setMultiChoiceItems(watermarkItems, seletectWatermarks, new DialogInterface.OnMultiChoiceClickListener() {


			// "which" is the row index into watermarkItems, 0 to 3.
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {

				// Ticking appends the row's name and marks the slot.
				if(isChecked){
					seletedWaterMarkItems.add(watermarkItems[which].toString().trim());
					seletectWatermarks[which] = true;
				}

				// Unticking removes the name for that row by its literal string and clears the
				// slot, so both collections stay matched.
				if(!isChecked) {

					if(which == 0) {
						seletedWaterMarkItems.remove("Time");
						seletectWatermarks[0] = false;
					}
					if(which == 1) {
						seletedWaterMarkItems.remove("Date");
						seletectWatermarks[1] = false;
					}
					if(which == 2) {
						seletedWaterMarkItems.remove("Location");
						seletectWatermarks[2] = false;
					}
					if(which == 3) {
						seletedWaterMarkItems.remove("Weather");
						seletectWatermarks[3] = false;
					}
				}

				if(seletedWaterMarkItems.contains(which)){
					seletedWaterMarkItems.remove(Integer.valueOf(which));
				}
			}
		})
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogue, int which) {

				// OK accepts any non-empty selection unless Weather is chosen without Location.
				if(seletedWaterMarkItems.size() > 0) {

					// Weather depends on Location. For example, with [Time, Weather] the user is
					// warned, Location and Weather are both dropped and the dialog reopens with
					// only Time ticked.
					if(!seletedWaterMarkItems.contains("Location") && seletedWaterMarkItems
						.contains("Weather")){
						Toast.makeText(SettingsActivity.this, "You must enable Location for Weather!", Toast.LENGTH_SHORT).show();

						AlertDialog alertDialog = (AlertDialog) dialogue;

						// Rows 2 and 3 are Location and Weather in watermarkItems.
						alertDialog.getListView().setItemChecked(2,false);
						alertDialog.getListView().setItemChecked(3,false);

						seletedWaterMarkItems.remove("Location");
						seletedWaterMarkItems.remove("Weather");

						seletectWatermarks[2] = false;
						seletectWatermarks[3] = false;


						// Reopening builds a new dialog from the just-cleared array, so the user
						// sees the corrected state.
						showWaterMarkDialog();

					}
				}else{
					// With nothing selected the toast alternates: one empty OK creates and shows
					// it and keeps the reference, and the next cancels it and clears the field.
					// Both paths reopen the dialog.
					if(toast==null){
						toast=Toast.makeText(getApplicationContext(), "Please Select Water Marks!", Toast.LENGTH_SHORT);
						toast.show();
					}else{
						toast.cancel();
						toast=null;
					}

					showWaterMarkDialog();
				}
			}
		})
		.setNegativeButton("Cancel/Disable", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Clears the checked array, the name list and the camera preview's own watermark
				// list, so no watermark stays active anywhere.
				Arrays.fill(seletectWatermarks, false);
				seletedWaterMarkItems.clear();
				CameraPreview.mywater_marks.clear();

			}
		})
		.create();
		dialog.show();
		// Set after show, so back and outside taps do not dismiss it and the user must choose OK
		// or Cancel/Disable.
		dialog.setCancelable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-runs the preference check each time the screen returns to the front, not only at
		// creation.
		PreferencesChecker.checkHiSelfiePreferences(getApplicationContext());
	}

	/**
	 * Applies the bold face to the screen title; errors such as a missing view are only logged.
	 */
	private void setRobotoFont() {
		try {
			headerSettings.setTypeface(boldFontStyle);
		} catch (Exception e) {
			Log.e("xception", e.toString());
		}
	}

	/**
	 * Applies the regular face to the three section headers, logging rather than throwing on
	 * failure.
	 */
	private void setRobotoRegularFont() {
		try {
			photoSettingsSubHeader.setTypeface(regularFontStyle);
			headerCaptureSettings.setTypeface(regularFontStyle);
			otherSettingsHeader.setTypeface(regularFontStyle);
		} catch (Exception e) {
			Log.e("xception", e.toString());
		}
	}

	/**
	 * Applies the light face to the setting labels. The first failure skips the remaining labels
	 * in this block and is only logged.
	 */
	private void setRobotoLightFont() {
		try {
			selfietimerText.setTypeface(lightFontStyle);
			facedetectionText.setTypeface(lightFontStyle);
			muteText.setTypeface(lightFontStyle);
			watermarkText.setTypeface(lightFontStyle);
			exposureText.setTypeface(lightFontStyle);
			scenemodeText.setTypeface(lightFontStyle);
			photoQualityText.setTypeface(lightFontStyle);
			proupgradeText.setTypeface(lightFontStyle);
			redeyeText.setTypeface(lightFontStyle);
			resetallText.setTypeface(lightFontStyle);

		} catch (Exception e) {
			Log.e("xception", e.toString());
		}

	}

	/**
	 * Declared here rather than with the other labels, but it is assigned in defineGUIVariables
	 * like them.
	 */
	private TextView watermarkText;
	/**
	 * Finds every view, loads the typefaces and fills the spinners. It then restores each control
	 * from IndexActivity flags and stored preferences and wires the camera-name editor. Everything
	 * sits in one try block, so the first exception skips all later setup and is only logged.
	 */
	private void defineGUIVariables() {

		try {

			/*-----------Text Views--------------*/

			resetallText = findViewById(R.id.resetallText);
			redeyeText = findViewById(R.id.redeyeText);
			proupgradeText = findViewById(R.id.proupgradeText);
			selfietimerText = findViewById(R.id.selfietimerText);
			exposureText = findViewById(R.id.exposureText);
			scenemodeText = findViewById(R.id.scenemodeText);
			photoQualityText = findViewById(R.id.photoQualityText);
			muteText = findViewById(R.id.muteText);
			watermarkText = findViewById(R.id.watermarkText);
			btn_watermarkInfo = findViewById(R.id.btn_watermarkInfo);

			facedetectionText = findViewById(R.id.facedetectionText);

			otherSettingsHeader = findViewById(R.id.otherSettingsHeader);
			photoSettingsSubHeader = findViewById(R.id.photoSettingsSubHeader);
			headerSettings = findViewById(R.id.headerSettings);
			headerCaptureSettings = findViewById(R.id.headerCaptureSettings);

			/*-----------Font Types--------------*/

			boldFontStyle = Typeface.createFromAsset(getAssets(),
					"fonts/ROBOTOBOLD.TTF");
			// The three Roboto faces load from the assets folder; a missing file throws and jumps
			// to the outer catch, leaving the spinners unset.
			regularFontStyle = Typeface.createFromAsset(getAssets(),
					"fonts/ROBOTOREGULAR.TTF");
			lightFontStyle = Typeface.createFromAsset(getAssets(),
					"fonts/ROBOTOLIGHT.TTF");

			btn_muter = findViewById(R.id.muterImage);
			check_redEyeDetector = findViewById(R.id.redEyeDetector);
			check_faceDetector = findViewById(R.id.faceDetectorCheck);

			// Muted at start means the counter goes from 1 to 2, keeping even as "muted" for the
			// mute listener.
			if (IndexActivity.isCaptureMute) {
				btn_muter.setImageDrawable(getResources().getDrawable(
						R.drawable.muteronimage));
				m_count++;

			} else {

				btn_muter.setImageDrawable(getResources().getDrawable(
						R.drawable.nomute));
			}

			// These setChecked calls run before onCreate attaches the checkbox listeners, so
			// restoring state does not write preferences again.
			if(IndexActivity.isRedEye){
				check_redEyeDetector.setChecked(true);

			} else{
				check_redEyeDetector.setChecked(false);
			}

			if(IndexActivity.isFaceDetector){
				check_faceDetector.setChecked(true);

			} else{
				check_faceDetector.setChecked(false);
			}

			// Spinners Code Begin
			spinnerPhotoQuality = findViewById(R.id.spinnerPhotoQuality);
			// Positions 0, 1 and 2 here are the indices used when restoring the resolution
			// selection below.
			photoResolutions.add("High Resolution");
			photoResolutions.add("Medium Resolution");
			photoResolutions.add("Low Resolution");

			// Each drop-down row is left-aligned and gets its first letter upper-cased; all labels
			// here are non-empty, which substring(0, 1) requires.
			photoResolutionsAdapter = new ArrayAdapter<String>(this,
					R.layout.photo_resolution_items, photoResolutions) {

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					TextView tv = (TextView) v;
					tv.setGravity(Gravity.LEFT);

					String label = tv.getText().toString();
					// An empty label would throw StringIndexOutOfBoundsException here.
					tv.setText(label.substring(0, 1).toUpperCase()
							+ label.substring(1));

					return v;
				}

			};

			spinnerPhotoQuality.setAdapter(photoResolutionsAdapter);

			// Selfie Timer Spinner begins

			spin_spinnerSelfieTimer = findViewById(R.id.spinnerSelfieTimer);
			// Spinner Drop down elements

			selfieTimes.add("Off");
			// Entries are added in order so that position n means n seconds, matching the
			// setSelection(n) calls below.
			selfieTimes.add("01 Seconds");
			selfieTimes.add("02 Seconds");
			selfieTimes.add("03 Seconds");
			selfieTimes.add("04 Seconds");
			selfieTimes.add("05 Seconds");
			selfieTimes.add("06 Seconds");
			selfieTimes.add("07 Seconds");
			selfieTimes.add("08 Seconds");
			selfieTimes.add("09 Seconds");
			selfieTimes.add("10 Seconds");

			selfieTimesAdapter = new ArrayAdapter<String>(this,
					R.layout.selfie_times_row, selfieTimes) {

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					TextView tv = (TextView) v;
					tv.setGravity(Gravity.LEFT);

					String label = tv.getText().toString();
					tv.setText(label.substring(0, 1).toUpperCase()
							+ label.substring(1));

					return v;
				}

			};

			spin_spinnerSelfieTimer.setAdapter(selfieTimesAdapter);

			// // Selfie Timer Spinner End////////

			// Exposure Spinner Begin ////////////
			spin_spinnerExposure = findViewById(R.id.spinnerExposure);

			// Position 0 is High and 1 is Low, matching the exposure restore below.
			exposuresList.add("High");
			exposuresList.add("Low");

			exposuresAdapter = new ArrayAdapter<String>(this,
					R.layout.selfie_times_row, exposuresList) {

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					TextView tv = (TextView) v;
					tv.setGravity(Gravity.LEFT);

					String label = tv.getText().toString();
					tv.setText(label.substring(0, 1).toUpperCase()
							+ label.substring(1));

					return v;
				}

			};

			spin_spinnerExposure.setAdapter(exposuresAdapter);

			// // Exposure Spinner End

			iv_edit_text = findViewById(R.id.iv_edit_text);
			// The field shows the stored camera name and starts read-only; the pencil icon unlocks
			// it.
			et_camera_txt = findViewById(R.id.et_camera_txt);

			//camera name
			et_camera_txt.setText(Preferences.getCameraText(getApplicationContext()));
			et_camera_txt.setEnabled(false);

			// First tap enables editing and swaps to the save icon; second tap saves and locks the
			// field, but only when the text is not empty.
			iv_edit_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!isEnable){
						isEnable = true;
						et_camera_txt.setEnabled(isEnable);
						iv_edit_text.setImageResource(android.R.drawable.ic_menu_save);
						iv_edit_text.setColorFilter(getResources().getColor(R.color.blackColor));
					}else{
						// Saving requires at least one character; an empty field keeps edit mode
						// on and shows a toast instead.
						if(et_camera_txt.getText().length()>0){
							isEnable = false;
							et_camera_txt.setEnabled(isEnable);
							iv_edit_text.setImageResource(android.R.drawable.ic_menu_edit);
							iv_edit_text.setColorFilter(getResources().getColor(R.color.blackColor));

							// write to preferrance
							Preferences.setCameraText(getApplicationContext(),
									Preferences.PREF_CAMERA_TEXT,
									et_camera_txt.getText().toString());
						}else{
							// Uses the application object as the toast context; it is assigned in
							// onCreate before any click can reach here.
							Toast.makeText(global, "You cannot have empty field",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			// *Scene Mode Code Begins//////////

			spin_spinnerSceneMode = findViewById(R.id.spinnerSceneMode);

			// This row is hidden when the device lists no scene modes or the camera parameters
			// cannot be read.
			lay_sceneLayout = findViewById(R.id.sceneLayout);

			try {

				// Outside the camera flow the scene spinner gets no adapter at all and the row
				// stays visible.
				if (isFromCamera) {

					// getSupportedSceneModes returns null when the camera has no scene modes, and
					// previewCamera itself may be null; both end in the NullPointerException
					// handler below.
					List<String> sceneModes = CameraPreview.previewCamera
							.getParameters().getSupportedSceneModes();

					if (sceneModes.size() > 0) {

						for (int i = 0; i < sceneModes.size(); i++) {
							String element = sceneModes.get(i);
							String label;
							// "hdr" in any case becomes "HDR"; other names get only their first
							// letter raised, such as "night-portrait" to "Night-portrait".
							if (element
									.equalsIgnoreCase("Hdr")) {
								label = element.toUpperCase();
							} else {
								label = element.substring(0, 1).toUpperCase()
										+ element.substring(1);
							}
							sceneList.add(label);

						}

						// Same drop-down formatting as the other spinners, applied to the device's
						// scene labels.
						scencesAdapter = new ArrayAdapter<String>(this,
								R.layout.selfie_times_row, sceneList) {

							@Override
							public View getDropDownView(int position,
									View convertView, ViewGroup parent) {
								View v = super.getDropDownView(position,
										convertView, parent);
								TextView tv = (TextView) v;
								tv.setGravity(Gravity.LEFT);

								String label = tv.getText().toString();
								tv.setText(label.substring(0, 1).toUpperCase()
										+ label.substring(1));

								return v;
							}

						};

						spin_spinnerSceneMode.setAdapter(scencesAdapter);

					} else
						lay_sceneLayout.setVisibility(View.GONE);
				}

			} catch (NullPointerException e) {
				// Hides the scene row and lets setup continue. Other exceptions, such as an empty
				// mode name, fall through to the outer catch instead.
				Log.e("xception", "(S3)parameters not available");
				lay_sceneLayout.setVisibility(View.GONE);
			}

			// The stored scene is a position in the device's list. A value that is not a number
			// makes parseInt throw, which skips every restore step after it.
			String flagScene = new TheHiSelfiePreferences(
					getApplicationContext()).getSceneModePreference().get("sceneFlag");
			if (flagScene != null) {
				spin_spinnerSceneMode.setSelection(Integer.parseInt(flagScene));
			}

			// * Scene Mode Code End ////////

			if (IndexActivity.isExpoHigh) {
				// If both exposure flags are set, Low wins because it is applied second.
				spin_spinnerExposure.setSelection(0);

			}
			if (IndexActivity.isExpoLow) {
				spin_spinnerExposure.setSelection(1);

			}
			// Checks run from 01 to 10 and then "Off", so if several timer flags were true the
			// last one checked decides the selection.
			if (IndexActivity.is01Seconds) {

				spin_spinnerSelfieTimer.setSelection(1);

			}
			if (IndexActivity.is02Seconds) {

				spin_spinnerSelfieTimer.setSelection(2);

			}

			if (IndexActivity.is03Seconds) {

				spin_spinnerSelfieTimer.setSelection(3);

			}
			if (IndexActivity.is04Seconds) {

				spin_spinnerSelfieTimer.setSelection(4);

			}
			if (IndexActivity.is05Seconds) {

				spin_spinnerSelfieTimer.setSelection(5);

			}
			if (IndexActivity.is06Seconds) {

				spin_spinnerSelfieTimer.setSelection(6);

			}
			if (IndexActivity.is07Seconds) {

				spin_spinnerSelfieTimer.setSelection(7);

			}
			if (IndexActivity.is08Seconds) {

				spin_spinnerSelfieTimer.setSelection(8);

			}
			if (IndexActivity.is09Seconds) {

				spin_spinnerSelfieTimer.setSelection(9);

			}
			if (IndexActivity.is10Seconds) {

				spin_spinnerSelfieTimer.setSelection(10);

			}
			// Checked last, so "Off" overrides any other timer flag that is also true.
			if (IndexActivity.is00Seconds) {

				spin_spinnerSelfieTimer.setSelection(0);

			}

			// A default resolution, checked after the others, forces position 0 (High).
			if (IndexActivity.isHighResolution) {
				spinnerPhotoQuality.setSelection(0);

			}
			if (IndexActivity.isMediumResolution) {
				spinnerPhotoQuality.setSelection(1);

			}

			if (IndexActivity.isLowResolution) {
				spinnerPhotoQuality.setSelection(2);

			}

			if (IndexActivity.isDefaultResolution) {
				spinnerPhotoQuality.setSelection(0);

			}
			// Applied after the stored scene position, so a default scene always resets the
			// spinner to its first item.
			if (IndexActivity.isDefaultScene) {
				spin_spinnerSceneMode.setSelection(0);

			}

		} catch (Exception e) {
			// Any failure in the block ends setup early; controls not reached keep their layout
			// defaults.
			e.printStackTrace();
			Log.e("xception", "Exception in define guis" + e.toString());
		}
	}

	/**
	 * Binds the volume bar to the media stream: its range is the stream's maximum and its start
	 * value is the current level.
	 */
	private void initControls() {
		try {

			volumeSeekbar = findViewById(R.id.sb_volume);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// setProgress runs before the listener is attached, so opening the screen does not
			// change the volume.
			volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

			volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Each change, from touch or code, sets the media volume to the bar's value;
					// flag 0 shows no system volume UI.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			});

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Leaving the screen drops edit mode, so the camera name opens read-only next time even though
	 * isEnable is static; unsaved text is not stored.
	 */
	@Override
	public void onBackPressed() {
		isEnable = false;
		et_camera_txt.setEnabled(false);

		super.onBackPressed();
	}
}
