/*
 * Hosts the preference screen from R.xml.preferences inside settings_container, with a back button
 * that just finishes the activity. Values set there go to the default shared preferences, where
 * MainActivity reads notification_time each time it adds a task.
 */
package com.example.timetablemanager20;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Date;

public class PreferencesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        findViewById(R.id.buttonBack).setOnClickListener(v -> finish());
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // Hands NotificationHelper a throwaway Task stamped with the current time, so a
            // reminder can be tried without adding a real one.
            findPreference("test_notification").setOnPreferenceClickListener(preference -> {
                NotificationHelper.sendNotification(requireContext(),
                        new Task(System.currentTimeMillis(), getString(R.string.test_notification), new Date()));
                return true;
            });
        }
    }
}
