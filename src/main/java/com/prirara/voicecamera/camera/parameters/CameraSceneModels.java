package com.prirara.voicecamera.camera.parameters;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prirara.voicecamera.R;
import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.SettingsActivity;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;
import com.prirara.voicecamera.preferences.PreferenceWriterMode;

import java.util.List;

/**
 * Each setter reads fresh parameters from CameraPreview.previewCamera, which must be open, and
 * applies the scene only when the device lists it. An unsupported scene shows a toast and hides
 * btn_Cross. Any exception, including a null list of supported modes, also hides btn_Cross and is
 * only logged.
 */
public class CameraSceneModels {
    protected static final String EXCEPTION_KEY = "xception";


    /*
     * This method is used to set Scene Mode to "AUTO"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setAutoScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> auto = camPar.getSupportedSceneModes();
            if (auto.contains(Camera.Parameters.SCENE_MODE_AUTO)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
                CameraPreview.previewCamera.setParameters(camPar);

                // Set selection of Mode Spinner Here
                SettingsActivity.spin_spinnerSceneMode.setSelection(0);
                // Auto is tied to spinner position 0 and stored value "0". If the spinner order
                // changes, both must change together.
                PreferenceWriterMode.writeSceneMode(context, Integer.toString(0));

                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // Flash controls are handled only for camera id 0. This is the setter here
                    // that re-enables the flash button the other scene setters disable.
                    CameraActivity.btn_flasher.setEnabled(true);
                    CameraActivity.btn_flasher.setClickable(true);
                    // The three flags are checked independently. If more than one is true, each
                    // matching flash call runs, in this order.
                    if (CameraActivity.isManualFlashEnabled) {
                        // Manual Flash On
                        FlashParameter.setManualFlash(context);
                    }
                    if (CameraActivity.isFlashOff) {
                        // Flash Off
                        FlashParameter.setNoFlash(context);
                    }
                    if (CameraActivity.isAutoFlashEnabled) {
                        // Auto Flash
                        FlashParameter.setAutoFlash(context);
                    }

                }
            } else {
                // In this case nothing changes: the spinner, the preference and the flash button
                // stay as they were.
                Toast.makeText(context, "Auto Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
                CameraActivity.btn_Cross.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Portrait"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setPortraitScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> portrait = camPar.getSupportedSceneModes();
            // Unlike setAutoScene, this leaves the spinner and the stored preference untouched.
            if (portrait.contains(Camera.Parameters.SCENE_MODE_PORTRAIT)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
                CameraPreview.previewCamera.setParameters(camPar);

                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button shows the auto-flash image and stays locked
                    // while this scene is active.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Portrait Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Landscape"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setLandscapeScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> landscape = camPar.getSupportedSceneModes();
            // Applied only when the device lists landscape. The spinner and preference are not
            // updated here.
            if (landscape.contains(Camera.Parameters.SCENE_MODE_LANDSCAPE)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_LANDSCAPE);
                CameraPreview.previewCamera.setParameters(camPar);

                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is locked showing auto flash. setAutoScene
                    // unlocks it again.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Landscape Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Night"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setNightScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> night = camPar.getSupportedSceneModes();
            // Applied only when the device lists night mode. The spinner and preference are left
            // as they are.
            if (night.contains(Camera.Parameters.SCENE_MODE_NIGHT)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is disabled and shows auto flash until
                    // setAutoScene runs.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Night Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Night-Portrait"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setNightPortraitScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> nightPortrait = camPar.getSupportedSceneModes();
            // Applied only when night portrait is listed. The spinner and preference are not
            // touched.
            if (nightPortrait.contains(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is locked to the auto-flash image.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Night Portrait Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Theatre"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setTheatreScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> theatre = camPar.getSupportedSceneModes();
            // Applied only when theatre is listed. The spinner and preference are not updated.
            if (theatre.contains(Camera.Parameters.SCENE_MODE_THEATRE)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_THEATRE);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the user cannot change flash while this scene is set.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Theatre Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Beach"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setBeachScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> beach = camPar.getSupportedSceneModes();
            // Applied only when beach is listed. The spinner and preference are not updated.
            if (beach.contains(Camera.Parameters.SCENE_MODE_BEACH)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_BEACH);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is disabled and shows auto flash.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Beach Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Snow"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setSnowScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> snow = camPar.getSupportedSceneModes();
            // Applied only when snow is listed. The spinner and preference stay unchanged.
            if (snow.contains(Camera.Parameters.SCENE_MODE_SNOW)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_SNOW);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is locked to the auto-flash image.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Snow Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Sunset"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setSunsetScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> snow = camPar.getSupportedSceneModes();
            // Applied only when sunset is listed. The spinner and preference are not touched.
            if (snow.contains(Camera.Parameters.SCENE_MODE_SUNSET)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_SUNSET);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is disabled and shows auto flash.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Sunset Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }


    /*
     * This method is used to set Scene Mode to "SteadyPhoto"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setSteadyPhotoScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> snow = camPar.getSupportedSceneModes();
            // Applied only when steady photo is listed. The spinner and preference are not
            // updated.
            if (snow.contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is locked to the auto-flash image.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Steady Shot Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "FireWorks"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setFireWorkScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> snow = camPar.getSupportedSceneModes();
            // Applied only when fireworks is listed. The spinner and preference stay unchanged.
            if (snow.contains(Camera.Parameters.SCENE_MODE_FIREWORKS)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_FIREWORKS);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is disabled and shows auto flash.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Fireworks Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Sports"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setSportsScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> sports = camPar.getSupportedSceneModes();
            // Applied only when sports is listed. The spinner and preference are not updated.
            if (sports.contains(Camera.Parameters.SCENE_MODE_SPORTS)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_SPORTS);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is locked to the auto-flash image.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Sports Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Party"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setPartyScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> party = camPar.getSupportedSceneModes();
            // Applied only when party is listed. The spinner and preference are not touched.
            if (party.contains(Camera.Parameters.SCENE_MODE_PARTY)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_PARTY);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is disabled and shows auto flash.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Party Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "Candle-Light"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setCandleLightScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> candle = camPar.getSupportedSceneModes();
            // Applied only when candlelight is listed. The spinner and preference stay unchanged.
            if (candle.contains(Camera.Parameters.SCENE_MODE_CANDLELIGHT)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_CANDLELIGHT);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is locked to the auto-flash image.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "Candle Light Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

    /*
     * This method is used to set Scene Mode to "HDR"
     *
     * 'Context' is required to display Toast Exception Message
     */
    public static void setHDRScene(Context context) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> hdr = camPar.getSupportedSceneModes();
            // Applied only when HDR is listed. The spinner and preference are not updated.
            if (hdr.contains(Camera.Parameters.SCENE_MODE_HDR)) {
                camPar.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
                CameraPreview.previewCamera.setParameters(camPar);
                //Set Flash Parameters according to front or back camera
                if (CameraActivity.cameraId == 0) {
                    // On camera id 0 the flash button is disabled and shows auto flash.
                    CameraActivity.btn_flasher.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.autoflashimage));
                    CameraActivity.btn_flasher.setEnabled(false);
                    CameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                CameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(context, "HDR Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }

}
