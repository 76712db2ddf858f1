/*
 * Receives a broadcast carrying a task id and description, rebuilds a Task from them and passes it
 * to NotificationHelper.sendNotification.
 */
package com.example.timetablemanager20;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotificationDebug", "NotificationReceiver: onReceive called");
        String taskDescription = intent.getStringExtra("taskDescription");
        long taskId = intent.getLongExtra("taskId", -1);

        // -1 is the default for an absent id, so a task whose real id is -1 is also dropped.
        if (taskDescription != null && taskId != -1) {
            Log.d("NotificationDebug", "Received notification for task: " + taskDescription);
            // The current time fills the date because sendNotification reads only the id and
            // description.
            Task task = new Task(taskId, taskDescription, new Date());
            NotificationHelper.sendNotification(context, task);
        } else {
            Log.e("NotificationDebug", "Invalid task data received. Description: " + taskDescription + ", ID: " + taskId);
        }
    }
}
