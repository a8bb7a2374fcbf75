/*
 * Lists five fixed durations as single-choice rows and checks the one equal to the stored default.
 * A tap stores the tapped duration and finishes the screen.
 */
package com.alibaba.android.calendar.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.CalendarPreferences;
import unnamed.R;

/**
 * Picks the default length of a new event: the chosen one is saved and the screen closes.
 */
public class EventDefaultDurationSettingActivity extends CalendarBaseActivity {
    /**
     * Minutes for each row; the row position indexes this array both when labelling and when
     * saving.
     */
    private static final long[] MINUTES = {15, 30, 45, 60, 120};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = new String[MINUTES.length];
        int checked = -1;
        for (int i = 0; i < MINUTES.length; i++) {
            long m = MINUTES[i];
            // From 60 minutes up, the label uses the hour pattern with integer division, so 120
            // shows "2"; below 60, for example 45, the minute pattern shows "45".
            names[i] = m >= 60 ? getString(R.string.dt_calendar_time_pattern_started_hour_AT, String.valueOf(m / 60))
                    : getString(R.string.dt_calendar_time_pattern_started_minute_AT, String.valueOf(m));
            if (m == CalendarPreferences.getDefaultDuration()) {
                checked = i;
            }
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(checked, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            CalendarPreferences.setDefaultDuration(MINUTES[position]);
            finish();
        });
        setContentView(list);
    }
}
