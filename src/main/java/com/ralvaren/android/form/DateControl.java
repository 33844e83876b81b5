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
import org.joda.time.k;

import unnamed.DatePickerFragment;
import unnamed.InstantBase;

/**
 * Date-only control. The stored value is written with usDateFormat and read back with
 * parseDateMdy.
 */
public class DateControl extends BasicTimeControl<k> {
	private k selectedDate;

	public DateControl(Context context, FieldDescriptor descriptor, DateTimeZone zone) {
		super(context, descriptor, zone);
	}

	@Override protected String formatDisplay() {
		return DateTimeUtils.formatMonthDay(context, selectedDate.u());
	}

	@Override protected String formatValue() {
		InstantBase instant = selectedDate.v(zone);
		return DateTimeUtils.usDateFormat.format(instant.toDate());
	}

	/**
	 * When parsing yields null, the current selection is kept.
	 */
	@Override protected void parseValue(String value) {
		Date d = DateTimeUtils.parseDateMdy(value);
		if (d != null) {
			selectedDate = k.fromDateFields(d);
		}
	}

	@Override protected k getSelectedValue() {
		return selectedDate;
	}

	@OnClick
	public void onPickerClick() {
		k date = selectedDate != null ? selectedDate : new k(zone);
		DatePickerFragment.newInstance(date.t(), date.s(), date.n(), new DatePickerDialog.OnDateSetListener() {
			@Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// The picker's month is zero-based, hence the +1: picking March gives 2, which is
				// stored as 3.
				selectedDate = new k(0L, zone).z(year).y(month + 1).w(day);
				button.setText(getFormattedValue());
			}
		}).show((BaseActivity) context);
	}
}
