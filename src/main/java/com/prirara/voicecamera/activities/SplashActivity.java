package com.prirara.voicecamera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prirara.voicecamera.notification.AlarmHelper;
import com.prirara.voicecamera.notification.WeeklyNotificationPrefs;

/**
 * The launcher. It schedules the daily notification while the user keeps it on, then opens the
 * home screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The daily notification comes at 10:00 am.
     */
    private static final int NOTIFICATION_HOUR = 10;
    private static final int NOTIFICATION_MINUTE = 0;
    private static final String NOTIFICATION_AM_PM = "am";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (new WeeklyNotificationPrefs(this).hGetNotificationState()) {
            AlarmHelper alarmHelper = new AlarmHelper(getApplicationContext());
            alarmHelper.setAlarmEveryDay(alarmHelper.setAlarmTime(NOTIFICATION_HOUR, NOTIFICATION_MINUTE,
                    NOTIFICATION_AM_PM));
        }

        startActivity(new Intent(this, IndexActivity.class));
        finish();
    }
}
