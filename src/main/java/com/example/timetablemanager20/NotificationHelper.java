/*
 * Builds and posts task reminder notifications on a single high-importance channel.
 * createNotificationChannel registers the channel, and sendNotification's builder names the same
 * id, so the channel should exist before a reminder is posted or the notification may not appear.
 * sendNotification first checks a user preference. It then builds a notification that reopens
 * MainActivity when tapped, and posts it only if POST_NOTIFICATIONS is granted.
 */
package com.example.timetablemanager20;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

public class NotificationHelper {
    /**
     * The channel registration and the builder both use this id, so the two must stay identical.
     */
    private static final String CHANNEL_ID = "task_channel";

    public static void createNotificationChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
            CHANNEL_ID, "Task Notifications", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Notifications for task reminders");
        channel.enableLights(true);
        channel.enableVibration(true);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
            Log.d("NotificationDebug", "Notification channel created: " + CHANNEL_ID);
        } else {
            Log.e("NotificationDebug", "NotificationManager is null");
        }
    }

    public static void sendNotification(Context context, Task task) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference counts as enabled, so reminders are on until the user explicitly
        // turns them off.
        boolean notificationsEnabled = preferences.getBoolean("enable_notifications", true);
        if (!notificationsEnabled) {
            Log.d("NotificationDebug", "Notifications are disabled by user preference");
            return;
        }

        Log.d("NotificationDebug", "Sending notification for task: " + task.getDescription());

        Intent intent = new Intent(context, MainActivity.class);
        // Together these flags bring an existing MainActivity to the front instead of stacking a
        // new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and an extra-free intent mean every reminder shares one PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes it in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Task Reminder")
                .setContentText(task.getDescription())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The builder is already built by this point, but a denied permission logs and returns, so
        // nothing is posted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.e("NotificationDebug", "POST_NOTIFICATIONS permission not granted");
            return;
        }
        // The task id is the notification id, so a repeat reminder for the same task replaces the
        // earlier one; ids outside int range keep only their low 32 bits.
        notificationManager.notify((int) task.getId(), builder.build());
        Log.d("NotificationDebug", "Notification sent for task: " + task.getDescription());
    }
}
