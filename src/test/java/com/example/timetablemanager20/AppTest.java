/*
 * Drives MainActivity and PreferencesActivity under Robolectric, checking the notification
 * channel, scheduled alarms, posted notifications and the task list through shadows. The fields
 * are rebuilt for each test, so every test starts with a freshly set-up MainActivity, which close
 * destroys afterwards. The add helper walks the real date and time dialogs and returns the
 * expected due time, which the tests compare with the trigger time of the scheduled alarm.
 */
package com.example.timetablemanager20;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.*;
import androidx.preference.*;
import androidx.recyclerview.widget.RecyclerView;
import java.util.GregorianCalendar;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void close() {
        main.destroy();
    }

    /**
     * Picks the given day of January 2030 and accepts the time picker's 12:00 default, so the
     * returned millis are noon that day in the default time zone.
     */
    long add(String text, int day) {
        ((EditText) main.get().findViewById(R.id.editTextTask)).setText(text);
        main.get().findViewById(R.id.buttonDateTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, day);
        date.onClick(date, BUTTON_POSITIVE);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).onClick(null, BUTTON_POSITIVE);
        main.get().findViewById(R.id.buttonAdd).performClick();
        // Task ids come from System.currentTimeMillis, so two adds in the same millisecond would
        // share an id and a request code; the sleep separates them.
        SystemClock.sleep(1);
        return new GregorianCalendar(2030, 0, day, 12, 0).getTimeInMillis();
    }

    @Test
    public void addedTasksRemindCompleteDeleteAndOutliveThemeToggle() throws Exception {
        assertEquals(1, notifications.getNotificationChannels().size());
        // With no text and no date, the add button only shows a toast and schedules nothing.
        main.get().findViewById(R.id.buttonAdd).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(add("Exam", 3), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        add("Lab", 4);
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        // Laying out the list creates its row views so getChildAt can reach them; row 0 is Exam
        // and row 1 is Lab.
        list.layout(0, 0, 99, 999);
        list.getChildAt(1).findViewById(R.id.checkBoxCompleted).performClick();
        list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        // Exam's alarm went with its row, so this is Lab's; it fires before the permission is
        // granted, the bare receiver call carries no extras, and neither may post anything.
        alarms.peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
        new NotificationReceiver().onReceive(app, new Intent());
        assertEquals(0, notifications.size());
        // Fired again with the permission granted, Lab's alarm posts one notification whose tap
        // opens MainActivity.
        alarms.peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Task Reminder", shadowOf(notification).getContentTitle());
        assertEquals("Lab", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Toggling night mode recreates the activity, so the list is fetched again; one task
        // remains, and its completed flag came back through the saved Bundle.
        shadowOf(main.get()).clickMenuItem(R.id.action_toggle_theme);
        ShadowLooper.idleMainLooper();
        assertTrue(main.get().getResources().getConfiguration().isNightModeActive());
        list = main.get().findViewById(R.id.recyclerView);
        list.layout(0, 0, 99, 999);
        assertEquals(1, list.getChildCount());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkBoxCompleted)).isChecked());
    }

    @Test
    public void settingsOpenFromMenuAndRuleReminders() {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        assertEquals(PreferencesActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        ActivityController<PreferencesActivity> settings = Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().getFragments().get(0);
        ((ListPreference) fragment.findPreference("notification_time")).setValue("15");
        assertEquals(add("Exam", 3) - 15 * 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // Two test clicks around an enable_notifications toggle must yield exactly one
        // notification in total.
        fragment.findPreference("test_notification").performClick();
        fragment.findPreference("enable_notifications").performClick();
        fragment.findPreference("test_notification").performClick();
        assertEquals(1, notifications.size());
        settings.get().findViewById(R.id.buttonBack).performClick();
        assertTrue(settings.get().isFinishing());
        settings.destroy();
    }
}
