// A small replacement for AndroidPicker's DateWheelLayout (com.github.gzuliyujiang.wheelpicker), not served by
// Maven Central: year, month and day wheels (android.widget.NumberPicker) kept inside a range; every change is
// reported to the listener.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/**
 * Three NumberPicker wheels stand in for the library's own wheel views: any wheel change re-runs
 * select, which clamps the date into the start-to-end range and narrows each wheel's bounds, and
 * then the listener gets the three wheel values.
 */
public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private DateEntity start = DateEntity.target(1900, 1, 1);
    private DateEntity end = DateEntity.target(2100, 12, 31);
    private OnDateSelectedListener listener;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        Calendar today = Calendar.getInstance();
        setDefaultValue(DateEntity.target(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            select(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
            if (listener != null) {
                listener.onDateSelected(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** NumberPicker always shows three rows; the count is accepted only. */
    public void setVisibleItemCount(int count) {
    }

    public void setRange(DateEntity start, DateEntity end) {
        this.start = start;
        this.end = end;
        select(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
    }

    public void setDefaultValue(DateEntity value) {
        select(value.getYear(), value.getMonth(), value.getDay());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Sets the wheels to the date, clamped into the range, and limits each wheel to what the range allows. */
    private void select(int year, int month, int day) {
        long value = key(year, month, day);
        if (value < key(start.getYear(), start.getMonth(), start.getDay())) {
            year = start.getYear(); month = start.getMonth(); day = start.getDay();
        } else if (value > key(end.getYear(), end.getMonth(), end.getDay())) {
            year = end.getYear(); month = end.getMonth(); day = end.getDay();
        }
        setWheel(yearWheel, start.getYear(), end.getYear(), year);
        int firstMonth = year == start.getYear() ? start.getMonth() : 1;
        int lastMonth = year == end.getYear() ? end.getMonth() : 12;
        month = Math.max(firstMonth, Math.min(lastMonth, month));
        setWheel(monthWheel, firstMonth, lastMonth, month);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int firstDay = year == start.getYear() && month == start.getMonth() ? start.getDay() : 1;
        int lastDay = year == end.getYear() && month == end.getMonth()
                ? end.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheel(dayWheel, firstDay, lastDay, Math.max(firstDay, Math.min(lastDay, day)));
    }

    private static long key(int year, int month, int day) {
        // Packs a date into one comparable number, so 2024-03-05 becomes 20240305; months and days
        // below 100 keep the order right.
        return year * 10000L + month * 100L + day;
    }

    private static void setWheel(NumberPicker wheel, int min, int max, int value) {
        // Lower the minimum first so that it never passes the old maximum.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
    }
}
