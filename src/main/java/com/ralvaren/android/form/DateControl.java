/*
 * Date-only field: it holds a LocalDate and reads and writes it as month-day-year text through
 * DateTimeUtils. The user changes it with a date picker dialog shown on the hosting BaseActivity.
 */
package com.ralvaren.android.form;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import butterknife.OnClick;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.models.forms.FieldDescriptor;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.DatePickerFragment;

public class DateControl extends BasicTimeControl<LocalDate> {
	private LocalDate selectedDate;

	public DateControl(Context context, FieldDescriptor descriptor, DateTimeZone zone) {
		super(context, descriptor, zone);
	}

	@Override protected String formatDisplay() {
		return DateTimeUtils.formatMonthDay(context, selectedDate.toDate());
	}

	@Override protected String formatValue() {
		// Start of the day in the device's zone, the zone usDateFormat writes in, so the picked day is kept.
		DateTime instant = selectedDate.toDateTimeAtStartOfDay();
		return DateTimeUtils.usDateFormat.format(instant.toDate());
	}

	@Override protected void parseValue(String value) {
		// When parsing yields null, the earlier selection is kept.
		Date d = DateTimeUtils.parseDateMdy(value);
		if (d != null) {
			selectedDate = LocalDate.fromDateFields(d);
		}
	}

	@Override protected LocalDate getSelectedValue() {
		return selectedDate;
	}

	@OnClick
	public void onPickerClick() {
		// With no selection, the picker opens on today in the control's zone. The context must be
		// a BaseActivity, or the cast in show throws ClassCastException.
		LocalDate date = selectedDate != null ? selectedDate : new LocalDate(zone);
		DatePickerFragment.newInstance(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), new DatePickerDialog.OnDateSetListener() {
			@Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// The picker's month is zero-based, hence month + 1; for example, (2024, 0, 15)
				// becomes 15 January 2024.
				selectedDate = new LocalDate(0L, zone).withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
				button.setText(getFormattedValue());
			}
		}).show((BaseActivity) context);
	}
}
