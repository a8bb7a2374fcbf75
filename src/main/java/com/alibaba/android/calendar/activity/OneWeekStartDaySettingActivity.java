/*
 * Lists the seven weekdays, starting with Sunday, as single-choice rows and checks the stored
 * first day. A tap stores the matching enum value and finishes the screen.
 */
package com.alibaba.android.calendar.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;

import unnamed.CalendarPreferences;
import unnamed.R;

/**
 * Picks the first day of the week: the chosen day is saved and the screen closes.
 */
public class OneWeekStartDaySettingActivity extends CalendarBaseActivity {
    /**
     * Ordered Sunday to Saturday to match EnumCalendarOneWeekStartDay's declaration order, since
     * rows map to enum constants by ordinal.
     */
    private static final int[] DAYS = {R.string.common_week_sunday, R.string.common_week_monday,
            R.string.common_week_tuesday, R.string.common_week_wednesday,
            R.string.common_week_thursday, R.string.common_week_friday,
            R.string.common_week_saturday};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = new String[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            names[i] = getString(DAYS[i]);
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // The stored day's ordinal is its row; MONDAY, for example, has ordinal 1 and checks the
        // second row.
        list.setItemChecked(CalendarPreferences.getOneWeekStartDay().ordinal(), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Row position back to constant: tapping row 0 stores SUNDAY.
            CalendarPreferences.setOneWeekStartDay(EnumCalendarOneWeekStartDay.values()[position]);
            finish();
        });
        setContentView(list);
    }
}
