/*
 * Wraps the private SharedPreferences file "NOTIFICATION", which holds a weekly notification flag,
 * a language boolean and a string lock value. One editor is created in the constructor and reused
 * by every setter.
 */
package com.prirara.voicecamera.notification;

import android.content.Context;
import android.content.SharedPreferences;

public class WeeklyNotificationPrefs {

    int PRIVATE_MODE = Context.MODE_PRIVATE;
    Context hContext;
    SharedPreferences hNotificationPrefs;
    SharedPreferences.Editor hEditor;

    public static final String PREF_NAME = "NOTIFICATION";
    public static final String NOTIFICATION_STATE = "weekly_notification_state";
    public static final String NOTIFICATION_STATE_CHECK = "weekly_Notification_state_check";
    public static final String LANGUAGE_SELECTION = "language";
    public static final String Check_Active_Lock = "CheckActiveLock";

    public WeeklyNotificationPrefs(Context mContext) {
        this.hContext = mContext;
        hNotificationPrefs = hContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        hEditor = hNotificationPrefs.edit();
        // Applying an editor that has no changes writes nothing.
        hEditor.apply();
    }

    public boolean hGetNotificationState() {
        // Defaults to true when the flag has never been set.
        return hNotificationPrefs.getBoolean(NOTIFICATION_STATE, true);
    }

    public void hSetNotificationState(boolean val) {
        // Both keys get the same value, but only NOTIFICATION_STATE is read in this class.
        hEditor.putBoolean(NOTIFICATION_STATE_CHECK, val);
        hEditor.putBoolean(NOTIFICATION_STATE, val);
        hEditor.apply();
    }

    public boolean getLanguage() {
        return hNotificationPrefs.getBoolean(LANGUAGE_SELECTION, false);
    }

    public void setLanguage(boolean val) {
        hEditor.putBoolean(LANGUAGE_SELECTION, val);
        hEditor.apply();
    }

    public String Check_ActiveLock() {
        // Defaults to "1" when nothing has been stored.
        return hNotificationPrefs.getString(Check_Active_Lock, "1");
    }

    public void set_ActiveLock(String AlternatePref) {
        hEditor.putString(Check_Active_Lock, AlternatePref);
        // Uses commit, which writes synchronously, unlike the apply calls in the other setters.
        hEditor.commit();
    }

    /**
     * Returns false until hSetNotificationState has been called at least once.
     */
    public boolean chkFirstRun() {
        return hNotificationPrefs.contains(NOTIFICATION_STATE);
    }
}
