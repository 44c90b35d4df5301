/*
 * Tests the daily notification: starting SplashActivity schedules a repeating wake-up alarm,
 * firing it posts a notification, and tapping that opens the app through the splash screen. A
 * second test shows that the stored notification-off setting stops the alarm. A third checks how
 * AlarmHelper.setAlarmTime turns a 12-hour time with am or pm into the next matching moment. The
 * alarm and notification managers are Robolectric shadows, so the tests read what was scheduled
 * and posted instead of waiting for it.
 */
package com.prirara.voicecamera.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.prirara.voicecamera.activities.IndexActivity;
import com.prirara.voicecamera.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    /**
     * 86,400,000 ms; used as the expected repeat interval and as the widest gap allowed between
     * now and an alarm.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void startScheduledTheDailyNotificationWhoseTapOpensTheApp() throws Exception {
        // Setting up the splash screen alone is enough to schedule the alarm.
        Robolectric.buildActivity(SplashActivity.class).setup();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // A wake-up alarm repeating every DAY, first at 10:00 local time, whose pending intent
        // targets DailyWordNotification.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyWordNotification.class.getName(), fired.getComponent().getClassName());

        // Sending the pending intent delivers it, and the looper is idled so the receiver runs and
        // posts before the notifications are read.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("French text to speech is ready for audio creation",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to open..", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's tap opens SplashActivity, which in turn starts IndexActivity.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened).setup().get();
        assertEquals(IndexActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAlarmWhileTheUserKeepsTheNotificationOff() {
        // Stores the notification as off before the splash screen starts.
        new WeeklyNotificationPrefs(app).hSetNotificationState(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void alarmTimeIsTheNextOneOfThatTimeOfDay() {
        AlarmHelper helper = new AlarmHelper(app);
        long now = System.currentTimeMillis();

        // 12 am maps to hour 0 and 12 pm to hour 12; "PM" in capitals is accepted, so 7:15 PM
        // gives 19.
        Calendar midnight = helper.setAlarmTime(12, 0, "am");
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
        Calendar noon = helper.setAlarmTime(12, 30, "pm");
        assertEquals(12, noon.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, noon.get(Calendar.MINUTE));
        Calendar evening = helper.setAlarmTime(7, 15, "PM");
        assertEquals(19, evening.get(Calendar.HOUR_OF_DAY));

        // Whatever the time now, each comes within the next day; one that has passed today is tomorrow's.
        for (Calendar alarm : new Calendar[] {midnight, noon, evening}) {
            assertTrue(alarm.getTimeInMillis() > now);
            assertTrue(alarm.getTimeInMillis() <= now + DAY);
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        assertEquals(today.get(Calendar.HOUR_OF_DAY) >= 12, noon.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR));
    }
}
