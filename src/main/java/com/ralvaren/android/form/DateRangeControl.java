/*
 * Field for a start and an end date, each shown on its own button and picked or cleared through a
 * date picker dialog. The two dates are held as LocalDate values, and the labels are refreshed
 * after every change. Depending on the descriptor, an empty end date can read as no expiry. The
 * field has value text only when both dates are set. Callers exchange dates as java.util.Date
 * through the getters and setters, not through setValue, which ignores its input.
 */
package com.ralvaren.android.form;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.production.R;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;

import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.DatePickerFragment;
import unnamed.Predicate;

public class DateRangeControl extends Control {
	@BindView(R.id.start_date) Button startDatePicker;
	@BindView(R.id.end_date) Button endDatePicker;

	/**
	 * Null means unset; either bound can be cleared on its own through the picker's clear button.
	 */
	private LocalDate startDate;
	private LocalDate endDate;
	/**
	 * Set after the Control constructor, so it is still null while inflateLayout runs.
	 */
	private final DateTimeZone zone;

	public DateRangeControl(Context context, FieldDescriptor descriptor, DateTimeZone zone) {
		super(context, descriptor);
		this.zone = zone;
	}

	@Override public boolean isClearable() {
		return false;
	}

	private String getNoExpiryText() {
		return context.getString(R.string.ticket_no_exp_date);
	}

	/**
	 * Formats a date in the user's locale with weekday, short month and two-digit day, and returns
	 * an empty string for null.
	 */
	private String formatDate(LocalDate date) {
		if (date == null) {
			return "";
		}
		DateTime instant = date.toDateTimeAtStartOfDay(zone);
		DateFormat df = DateFormat.getInstanceForSkeleton("EEEEMMMdd", Locale.getDefault());
		// UTC-based zone carrying the control zone's offset at that instant
		TimeZone tz = TimeZone.getTimeZone("UTC");
		// Using the zone's total offset at local midnight keeps the printed day equal to the
		// stored one. For example, on a date where the zone is at UTC-4, midnight is 04:00 UTC,
		// and formatting at -4 hours gives back midnight of that day.
		tz.setRawOffset(zone.getOffset(instant));
		df.setTimeZone(tz);
		return df.format(instant.toDate());
	}

	private String formatRangeBound(LocalDate date, boolean isEndDate) {
		if (date == null) {
			// A missing end date reads as the no-expiry text unless the descriptor asks for empty,
			// in which case the label gets null; a missing start date always gets null.
			return (isEndDate && !descriptor.isEmptyNotAsap()) ? getNoExpiryText() : null;
		}

		return formatDate(date);
	}

	private Date toDate(LocalDate d) {
		return d.toDateTimeAtStartOfDay(zone).toDate();
	}

	/**
	 * Converts to the start of that day in the control zone, or to null for an unset bound.
	 */
	private Date toJavaDate(LocalDate d) {
		return d == null ? null : toDate(d);
	}

	/**
	 * Opens the picker on the current bound, or on today in the zone; picking a date passes it to
	 * the callback, and the clear button passes null.
	 */
	private void showPicker(LocalDate current, final Predicate<LocalDate, Void> callback) {
		LocalDate date = current != null ? current : new LocalDate(zone);
		DatePickerFragment.newInstanceWithClear(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				LocalDate date = new LocalDate(0L, zone).withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
				callback.invoke(date);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				callback.invoke(null);
			}
		}).show((BaseActivity) context);
	}

	private void refreshEndLabel() {
		endDatePicker.setText(formatRangeBound(endDate, true));
	}

	private void refreshStartLabel() {
		startDatePicker.setText(formatRangeBound(startDate, false));
	}

	@Override protected int getLayoutId() {
		return R.layout.form_control_date_range;
	}

	@Override
	public String getFormattedValue() {
		String start = formatDate(startDate);
		String end = formatDate(endDate);
		// An unset bound contributes an empty string, so with only a start set, the text after the
		// dash is empty.
		return start + " - " + end;
	}

	@Override
	protected void inflateLayout() {
		super.inflateLayout();

		if (!descriptor.isEmptyNotAsap()) {
			endDatePicker.setText(getNoExpiryText());
		}

		boolean enabled = !descriptor.isReadonly();
		startDatePicker.setEnabled(enabled);
		startDatePicker.setFocusable(enabled);
		endDatePicker.setEnabled(enabled);
		endDatePicker.setFocusable(enabled);
	}

	/**
	 * Ignores its input, so the descriptor value applied by the Control constructor has no effect
	 * here.
	 */
	@Override public void setValue(String value) {
	}

	@Override
	public String getValue() {
		// Both bounds must be set; otherwise the field has no value and isEmpty reports true.
		if (startDate == null || endDate == null) {
			return null;
		}

		return getFormattedValue();
	}

	public Date getEndDate() {
		return toJavaDate(endDate);
	}

	public Date getStartDate() {
		return toJavaDate(startDate);
	}

	public void setEndDate(Date d) {
		// The Date's calendar fields are read in the device's default zone, while getEndDate
		// returns the start of day in the control zone.
		endDate = (d == null) ? null : LocalDate.fromDateFields(d);
		refreshEndLabel();
	}

	public void setStartDate(Date d) {
		startDate = (d == null) ? null : LocalDate.fromDateFields(d);
		refreshStartLabel();
	}

	@OnClick
	void onEndPickerClick() {
		showPicker(endDate, new Predicate<LocalDate, Void>() {
			@Override
			public Void invoke(LocalDate value) {
				endDate = value;
				refreshEndLabel();
				return null;
			}
		});
	}

	@OnClick
	void onStartPickerClick() {
		showPicker(startDate, new Predicate<LocalDate, Void>() {
			@Override
			public Void invoke(LocalDate value) {
				startDate = value;
				refreshStartLabel();
				return null;
			}
		});
	}
}
