/*
 * Turns a 12-hour clock time into the next future moment with that time, then schedules a daily
 * repeating wake-up broadcast to DailyWordNotification. Callers pass the Calendar from
 * setAlarmTime into setAlarmEveryDay.
 */
package com.prirara.voicecamera.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmHelper {
    public Context mContext = null;

    public AlarmHelper(Context mContext) {
        this.mContext = mContext;
    }

    public Calendar setAlarmTime(int h, int m, String a) {

        Calendar calSet = Calendar.getInstance();

        // Calendar.HOUR runs from 0 to 11, so 12 becomes 0. With AM_PM applied, 12 am gives
        // midnight and 12 pm gives noon.
        if (h == 12)
            calSet.set(Calendar.HOUR, 0);
        else
            calSet.set(Calendar.HOUR, h);

        calSet.set(Calendar.MINUTE, m);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        // Any value other than "am", in any case, is treated as PM.
        if (a.equalsIgnoreCase("am"))
            calSet.set(Calendar.AM_PM, Calendar.AM);
        else
            calSet.set(Calendar.AM_PM, Calendar.PM);

        // If the time has already passed today, move it to tomorrow.
        if (System.currentTimeMillis() > calSet.getTimeInMillis()) {
            // For example, 7:00 am requested at 9:00 am becomes 7:00 am the next day.
            calSet.setTimeInMillis(calSet.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }

        return calSet;
    }

    public void setAlarmEveryDay(Calendar calSet) {

        Intent notificationIntent = new Intent(mContext, DailyWordNotification.class);
        // A fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call,
        // so scheduling again replaces the earlier alarm instead of adding a second one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, 4322, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        am.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, contentIntent);
    }
}
