/*
 * Lets the user pick a birth date on three pickers and reports it as a year/month/day string. Each
 * picker holds a zero-based index: the year index counts from 1900, month 0 is January and day 0
 * is the 1st. onCreate builds the views and listeners first, then setTodayDate sets labels and
 * ranges and moves the pickers to today. The year and month listeners recompute how many days the
 * day picker allows. The caller must assign finishTvListener before finish is tapped.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixteto.personal.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayPickerDialog extends Dialog {

    private Context mContext;
    private View mView;

    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    private TextView cancelTv;
    private TextView finishTv;
    /**
     * Receives the chosen date. It is not null-checked, so it must be set before the user taps
     * finish.
     */
    public clickFinishTv finishTvListener;


    public BirthdayPickerDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BirthdayPickerDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_birthday_picker, null);
        setContentView(mView);
        setCanceledOnTouchOutside(false);
        initView();
        // Runs after initView so the pickers exist. It sets the year and month labels and every
        // min and max range, which initView does not set.
        setTodayDate();
    }

    private void initView() {
        year = findViewById(R.id.year);
        month = findViewById(R.id.month);
        day = findViewById(R.id.day);

        cancelTv = findViewById(R.id.birthday_cancel);
        finishTv = findViewById(R.id.birthday_finish);

        // Blocking descendant focus stops the pickers' inner text fields from taking focus, so
        // values change by scrolling rather than typing.
        year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        month.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        day.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDivider(year);
        setNumberPickerDivider(month);
        setNumberPickerDivider(day);


        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With wrapping off, scrolling stops at the first and last entries instead of jumping from
        // December back to January.
        year.setWrapSelectorWheel(false);
        month.setWrapSelectorWheel(false);
        day.setWrapSelectorWheel(false);

        // Each label is the number followed by the localized day suffix. The 30- and 31-entry
        // arrays are swapped in as the month length changes.
        List<String> dayTemp = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            dayTemp.add(String.valueOf(i) + getContext().getString(R.string.day));
        }
        final String[] dayLabels30 = new String[dayTemp.size()];
        dayTemp.toArray(dayLabels30);
        day.setDisplayedValues(dayLabels30);

        List<String> day31 = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            day31.add(String.valueOf(i) + getContext().getString(R.string.day));
        }
        final String[] dayLabels31 = new String[day31.size()];
        day31.toArray(dayLabels31);

        // The year labels run from 1900 to the current year inclusive, so index i is year 1900 +
        // i. The finish handler captures this local array to turn the year index back into a
        // number.
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.clear();
        Date todayDate = new Date();
        todayCalendar.setTime(todayDate);
        List<String> yearTemp = new ArrayList<>();
        for (int i = 1900; i <= todayCalendar.get(Calendar.YEAR); i++) {
            yearTemp.add(String.valueOf(i) + getContext().getString(R.string.year));
        }
        final String[] yearDisStrValues = new String[yearTemp.size()];
        yearTemp.toArray(yearDisStrValues);


        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indices are zero-based, so 1 is added. For example, month index 1 and day index
                // 14 give 2 and 15.
                int tempMonth = month.getValue()+1;
                int tempDay = day.getValue()+1;
               // The year text comes from the label array with the year suffix removed. Index 124
               // gives 2024, so the result is 2024/2/15, with no zero padding.
               finishTvListener.onClick(yearDisStrValues[year.getValue()].replace(getContext().getString(R.string.year),"") + "/" + tempMonth + "/" + tempDay);
                dismiss();
            }
        });


        month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // clear() resets every field, so getActualMaximum gives the length of the chosen
                // month in the chosen year. For example, February 2024 gives 29 and February 2023
                // gives 28.
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                int year = BirthdayPickerDialog.this.year.getValue() + 1900;
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, newVal);
                int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Only 31-day months get the 31-entry labels. Months of 28 to 30 days use the
                // 30-entry labels, and the max index hides the extra entries.
                if (daysOfMonth == 31) {
                    day.setDisplayedValues(dayLabels31);
                } else {
                    day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                    day.setDisplayedValues(dayLabels30);
                }
                // The max index is the day count minus one: 29 days gives 28. The day picker
                // therefore stops at the month's last day.
                day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
            }
        });

        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                // newVal is a year index, so adding 1900 gives the calendar year. This decides
                // whether February has 28 or 29 days.
                calendar.set(Calendar.YEAR, newVal + 1900);
                int month = BirthdayPickerDialog.this.month.getValue();
                calendar.set(Calendar.MONTH, month);
                day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (daysOfMonth == 31) {
                    day.setDisplayedValues(dayLabels31);
                } else {
                    day.setDisplayedValues(dayLabels30);
                }
            }
        });
    }

    /**
     * Sets every picker's labels and range and moves the selection to today. Calling it again
     * resets the selection to today.
     */
    public void setTodayDate() {
        Calendar todayCalendar = Calendar.getInstance();
        // todayCalendar supplies both today's position and the length of the current month used
        // below.
        todayCalendar.clear();
        Date todayDate = new Date();
        todayCalendar.setTime(todayDate);
        List<String> yearTemp = new ArrayList<>();
        for (int i = 1900; i <= todayCalendar.get(Calendar.YEAR); i++) {
            yearTemp.add(String.valueOf(i) + getContext().getString(R.string.year));
        }

        final String[] yearDisStrValues = new String[yearTemp.size()];
        yearTemp.toArray(yearDisStrValues);
        year.setDisplayedValues(yearDisStrValues);

        List<String> monthTemp = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthTemp.add(String.valueOf(i) + getContext().getString(R.string.month));
        }
        final String[] monthDisStrValues = new String[monthTemp.size()];
        monthTemp.toArray(monthDisStrValues);
        month.setDisplayedValues(monthDisStrValues);

        List<String> dayTemp = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            dayTemp.add(String.valueOf(i) + getContext().getString(R.string.day));
        }

        final String[] dayLabels30 = new String[dayTemp.size()];
        dayTemp.toArray(dayLabels30);

        List<String> day31 = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            day31.add(String.valueOf(i) + getContext().getString(R.string.day));
        }
        final String[] dayLabels31 = new String[day31.size()];
        day31.toArray(dayLabels31);

        // Year indices 0 to length-1 match the label array one to one, so the last index is the
        // current year.
        year.setMinValue(0);
        year.setMaxValue(yearDisStrValues.length - 1);
        month.setMinValue(0);
        month.setMaxValue(11);
        day.setMinValue(0);
        // A 31-day current month gets day indices 0 to 30; every other month gets the 30-entry
        // labels with indices up to its own last day.
        int daysOfMonth = todayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (daysOfMonth == 31) {
            day.setMaxValue(dayLabels31.length - 1);
            day.setDisplayedValues(dayLabels31);
        } else {
            day.setMaxValue(daysOfMonth - 1);
            day.setDisplayedValues(dayLabels30);
        }

        // Picks the last year index, today's zero-based month and the day minus one. For example,
        // 15 March gives month 2 and day 14.
        year.setValue(yearDisStrValues.length - 1);
        month.setValue(todayCalendar.get(Calendar.MONTH));
        day.setValue(todayCalendar.get(Calendar.DAY_OF_MONTH) - 1);

    }

    /**
     * Finds NumberPicker's private mSelectionDividerHeight field by reflection and sets it on the
     * given picker. If no field has that name, the loop ends and the picker keeps its default. An
     * IllegalAccessException is only printed.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        Class<NumberPicker> numberPickerClass = NumberPicker.class;
        Field[] fields = numberPickerClass.getDeclaredFields();
        for (Field f : fields) {
            if (f.getName().equals("mSelectionDividerHeight")) {
                //Field（属性）的setAccessible(boolean flag):flag为true时，表示可以去读、修改属性的值(包括私有属性)
                f.setAccessible(true);
                try {
                    //修改mSelectionDividerHeight的值,改为1
                    f.set(numberPicker, 1);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Callback for the finish view. The date has the form year/month/day without zero padding,
     * such as 1990/7/4.
     */
    public interface clickFinishTv {
        void onClick(String date);
    }
}
