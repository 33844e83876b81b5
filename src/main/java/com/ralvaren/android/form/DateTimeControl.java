/*
 * Date-and-time field holding an Instant: values arrive and leave in the server date-time format
 * and are shown in the control's zone. The user changes or clears them through a date-time picker
 * dialog shown on the hosting BaseActivity.
 */
package com.ralvaren.android.form;

import android.content.Context;

import butterknife.OnClick;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.models.forms.FieldDescriptor;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;
import org.joda.time.Instant;

import unnamed.DateTimePickerDialog;

public class DateTimeControl extends BasicTimeControl<Instant> {
	private Instant selectedDateTime;

	public DateTimeControl(Context context, FieldDescriptor descriptor, DateTimeZone zone) {
		super(context, descriptor, zone);
	}

	@Override protected String formatDisplay() {
		// Turns the instant into wall time in the zone, then into a Date whose device-zone fields
		// carry that wall time; for example, 15:00 UTC in a UTC+2 zone is shown as 17:00.
		DateTime instant = selectedDateTime.toDateTime(zone);
		return DateTimeUtils.formatMonthDayTime(context, instant.toLocalDateTime().toDate());
	}

	@Override protected String formatValue() {
		return DateTimeUtils.serverDateTimeFormat.format(selectedDateTime.toDate());
	}

	@Override protected void parseValue(String value) {
		// A null parse result keeps the earlier instant.
		Date date = DateTimeUtils.parseServerDate(value);
		if (date != null) {
			selectedDateTime = new Instant(date);
		}
	}

	@Override protected Instant getSelectedValue() {
		return selectedDateTime;
	}

	@OnClick
	public void onPickerClick() {
		// The picker starts at the selection, or at now, as seen in the zone.
		DateTime initialDate = selectedDateTime != null ?
				new DateTime(selectedDateTime, zone) :
				new DateTime(zone);

		DateTimePickerDialog.newInstance(
				initialDate.getYear(),
				initialDate.getMonthOfYear(),
				initialDate.getDayOfMonth(),
				initialDate.getHourOfDay(),
				initialDate.getMinuteOfHour(),
				new DateTimePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(Date date) {
						selectedDateTime = new Instant(date);
						button.setText(getFormattedValue());
					}

					// Clearing drops the selection, so the button shows the ASAP text or nothing,
					// as the descriptor decides.
					@Override public void onClear() {
						selectedDateTime = null;
						button.setText(getFormattedValue());
					}
				}, zone).show((BaseActivity) context);
	}
}
