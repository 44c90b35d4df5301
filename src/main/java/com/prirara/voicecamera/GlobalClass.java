package com.prirara.voicecamera;

import android.app.Application;

/**
 * The application object. isPurchase tells whether the user has bought the ad-free app; nothing in
 * the app sets it, so ads stay on.
 */
public class GlobalClass extends Application {

    public boolean isPurchase = false;
}
