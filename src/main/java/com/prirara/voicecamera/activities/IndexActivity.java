/*
 * Runs the home screen. Its static flags hold the camera settings the other screens read, loaded
 * by PreferencesChecker when the screen is created and therefore before the camera screen can be
 * opened from here. The collage button starts the gallery picker for a result. onActivityResult
 * parks that result in statics and, only when the picker returned data, opens TestActivity to read
 * it.
 */
package com.prirara.voicecamera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.prirara.voicecamera.AdIntegration;
import com.prirara.voicecamera.GlobalClass;
import com.prirara.voicecamera.R;
import com.prirara.voicecamera.collage.TestActivity;
import com.prirara.voicecamera.multipleImageSelection.CustomGallery_Activity;
import com.prirara.voicecamera.preferences.PreferencesChecker;

/**
 * The home screen. Its static flags hold the camera settings for every screen: PreferencesChecker
 * fills them from storage and the settings screen changes them.
 */
public class IndexActivity extends AdIntegration {

    public static boolean isCaptureMute;
    public static boolean isRedEye;
    public static boolean isFaceDetector;
    public static boolean isExpoHigh;
    public static boolean isExpoLow;
    /**
     * is00Seconds is set from storage like the rest, but the camera screen's timer lookup starts
     * at is01Seconds.
     */
    public static boolean is00Seconds;
    public static boolean is01Seconds;
    public static boolean is02Seconds;
    public static boolean is03Seconds;
    public static boolean is04Seconds;
    public static boolean is05Seconds;
    public static boolean is06Seconds;
    public static boolean is07Seconds;
    public static boolean is08Seconds;
    public static boolean is09Seconds;
    public static boolean is10Seconds;
    public static boolean isHighResolution;
    public static boolean isMediumResolution;
    public static boolean isLowResolution;
    public static boolean isDefaultResolution;
    public static boolean isDefaultScene;

    /**
     * The collage picker's last result, which TestActivity reads.
     */
    public static int requestCode, resultCode;
    /**
     * The picker's returned intent, or null when the user backed out.
     */
    public static Intent data;

    /**
     * Request code passed to the gallery picker and stored back into requestCode.
     */
    private static final int CustomGallerySelectId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // Loads the stored settings into the static flags before any button can open another
        // screen.
        PreferencesChecker.checkHiSelfiePreferences(getApplicationContext());

        // A standard-height ad placeholder appears unless the purchase flag is set.
        if (!((GlobalClass) getApplicationContext()).isPurchase) {
            showAdd(this, findViewById(R.id.ad_parent_index), false);
        }

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IndexActivity.this, CameraActivity.class));
            }
        });
        findViewById(R.id.btn_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(IndexActivity.this, CustomGallery_Activity.class),
                        CustomGallerySelectId);
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IndexActivity.this, SettingsActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three values are stored before TestActivity starts, because it reads them from these
        // statics rather than from its intent.
        IndexActivity.requestCode = requestCode;
        IndexActivity.resultCode = resultCode;
        IndexActivity.data = data;

        // Back from the picker gives no data, and the home screen stays.
        if (data != null) {
            startActivity(new Intent(this, TestActivity.class));
        }
    }
}
