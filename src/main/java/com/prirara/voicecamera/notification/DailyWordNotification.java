/*
 * A broadcast receiver, triggered by the daily alarm, that posts a fixed notification on every
 * broadcast. Tapping the notification opens SplashActivity with the extra isWordNotification set
 * to true, launched in a new, cleared task. The notification always uses id 1122, so each post
 * replaces the previous one instead of stacking.
 */
package com.prirara.voicecamera.notification;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.prirara.voicecamera.R;
import com.prirara.voicecamera.activities.SplashActivity;

public class DailyWordNotification extends BroadcastReceiver {

    /**
     * Set in onReceive, but generateNotificaton works only from its context parameter.
     */
    Context context;

    /**
     * Used both as the notification id and as the TaskStackBuilder request code.
     */
    int uniqueId = 1122;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        generateNotificaton("French text to speech is ready for audio creation", "Tap to open..", this.context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void generateNotificaton(String title, String msg, Context context) {

        Intent i = new Intent(context, SplashActivity.class);
        i.putExtra("isWordNotification", true);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this
        // intent before creating a new one.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(pIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1000, 1000})
                .setLights(Color.RED, 3000, 3000)
                .setAutoCancel(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for SplashActivity in the manifest, so Back from the
        // opened screen follows that hierarchy.
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(i);
        builder.setContentIntent(pIntent);
        // The builder keeps only the last content intent set, so a tap fires this TaskStackBuilder
        // intent rather than pIntent.
        builder.setContentIntent(stackBuilder.getPendingIntent(uniqueId, PendingIntent.FLAG_UPDATE_CURRENT));

        // Will display the notification in the notification bar
        notificationManager.notify(uniqueId, builder.build());

    }

}
