/*
 * A time-of-day field that holds the chosen time as a LocalTime. It sets the time through a picker
 * dialog opened from the button and converts it to and from the server date-time string. The
 * stored value is today's date at the chosen time in the hotel zone.
 */
package com.ralvaren.android.form;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import butterknife.OnClick;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.models.forms.FieldDescriptor;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import unnamed.TimePickerFragment;

public class TimeControl extends BasicTimeControl<LocalTime> {

    private LocalTime selectedTime;

    public TimeControl(Context context, FieldDescriptor descriptor, DateTimeZone zone) {
        super(context, descriptor, zone);
    }

    @Override
    protected String formatDisplay() {
        // Needs selectedTime to be set. Today's date in the device's default zone is attached only
        // so the time can be formatted.
        return DateTimeUtils.formatTime(context, selectedTime.toDateTimeToday().toDate());
    }

    @Override
    protected String formatValue() {
        // The serialized value carries today's date in the hotel zone; for example, a chosen 14:30
        // becomes today at 14:30 in that zone.
        DateTime dateTime = selectedTime.toDateTimeToday(zone);
        return DateTimeUtils.serverDateTimeFormat.format(dateTime.toDate());
    }

    @Override
    protected void parseValue(String value) {
        Date date = DateTimeUtils.parseServerDate(value);
        // A value that cannot be parsed leaves the previous time unchanged.
        if (date != null) {
            // fromDateFields reads the Date's fields in the JVM default zone.
            selectedTime = LocalTime.fromDateFields(date);
        }
    }

    @Override
    protected LocalTime getSelectedValue() {
        return selectedTime;
    }

    @OnClick
    public void onPickerClick() {
        // With nothing chosen yet, the picker opens at the current time in the hotel zone.
        LocalTime initialValue = selectedTime == null? new LocalTime(zone) : selectedTime;
        TimePickerFragment.newInstance(initialValue.getHourOfDay(), initialValue.getMinuteOfHour(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Starts from the epoch instant in the hotel zone and then sets the hour and
                // minute. Seconds and milliseconds therefore come from that instant, and they are
                // zero for whole-minute offsets.
                selectedTime = new LocalTime(0L, zone).withHourOfDay(hourOfDay).withMinuteOfHour(minute);
                // Refreshes the button text at once from the new selection.
                button.setText(getFormattedValue());
            }
        }).show((BaseActivity) context);
    }
}
