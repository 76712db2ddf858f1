/*
 * Keeps an in-memory list of timed tasks, shows it in a RecyclerView and schedules one alarm per
 * task that fires a broadcast to NotificationReceiver. The date button chains a date picker into a
 * time picker and stores the result in selectedDate. The add button reads that date, the text
 * field and the notification_time preference, appends a Task and schedules its alarm. Each row's
 * delete button removes its task and cancels that alarm by rebuilding an equal PendingIntent
 * through reminderIntent. The list travels through the saved-instance Bundle, so it survives
 * recreation such as the theme toggle in the menu.
 */
package com.example.timetablemanager20;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class MainActivity extends AppCompatActivity {
    /**
     * Not final because onCreate swaps in the restored list; the adapter always reads this field,
     * so it sees whichever list is current.
     */
    private ArrayList<Task> tasks = new ArrayList<>();
    private final TaskAdapter adapter = new TaskAdapter();
    /**
     * Null until the user confirms a time, and never cleared after adding, so the next task reuses
     * it unless a new one is picked.
     */
    private Date selectedDate;

    /**
     * The task id, truncated to int, is the request code, so each task gets its own PendingIntent,
     * and an identical one rebuilt later matches it for cancel; FLAG_UPDATE_CURRENT replaces the
     * extras if the same code recurs.
     */
    private PendingIntent reminderIntent(Task task) {
        Intent intent = new Intent(this, NotificationReceiver.class)
                .putExtra("taskId", task.getId())
                .putExtra("taskDescription", task.getDescription());
        return PendingIntent.getBroadcast(this, (int) task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NotificationHelper.createNotificationChannel(this);
        // Asked on every creation, recreations included; the result is not checked here.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        if (savedInstanceState != null) {
            tasks = (ArrayList<Task>) savedInstanceState.getSerializable("tasks");
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.buttonDateTime).setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(this);
            // The time picker opens only after a date is set and starts at 12:00 in 24-hour mode;
            // the month is zero-based in both the picker and GregorianCalendar.
            dialog.setOnDateSetListener((datePicker, year, month, day) -> new TimePickerDialog(this, (timePicker, hour, minute) -> {
                selectedDate = new GregorianCalendar(year, month, day, hour, minute).getTime();
                ((TextView) findViewById(R.id.textViewDateTime)).setText(DateFormat.getDateTimeInstance().format(selectedDate));
            }, 12, 0, true).show());
            dialog.show();
        });
        findViewById(R.id.buttonAdd).setOnClickListener(v -> {
            EditText editTextTask = findViewById(R.id.editTextTask);
            String description = editTextTask.getText().toString().trim();
            if (description.isEmpty() || selectedDate == null) {
                Toast.makeText(this, "Enter a task and a date and time", Toast.LENGTH_SHORT).show();
                return;
            }
            Task task = new Task(System.currentTimeMillis(), description, selectedDate);
            tasks.add(task);
            adapter.notifyItemInserted(tasks.size() - 1);
            editTextTask.setText("");
            // The preference holds minutes as a string, default "0"; a value of "15" moves the
            // trigger 15 * 60000 = 900000 ms before the task time.
            long minutesBefore = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("notification_time", "0"));
            getSystemService(AlarmManager.class).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    task.getDate().getTime() - minutesBefore * 60000, reminderIntent(task));
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tasks", tasks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, PreferencesActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_toggle_theme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                    ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.task_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Task task = tasks.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.textViewTask)).setText(task.getDescription());
            ((TextView) view.findViewById(R.id.textViewDateTime)).setText(DateFormat.getDateTimeInstance().format(task.getDate()));
            CheckBox checkBox = view.findViewById(R.id.checkBoxCompleted);
            checkBox.setChecked(task.completed);
            // A click listener rather than a change listener, so setChecked during binding never
            // writes back to the task.
            checkBox.setOnClickListener(v -> task.completed = checkBox.isChecked());
            view.findViewById(R.id.buttonDelete).setOnClickListener(v -> {
                // Looks the task up again because its position shifts after earlier deletions;
                // indexOf compares by identity, since Task does not override equals.
                int index = tasks.indexOf(task);
                tasks.remove(index);
                notifyItemRemoved(index);
                getSystemService(AlarmManager.class).cancel(reminderIntent(task));
            });
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }
}
