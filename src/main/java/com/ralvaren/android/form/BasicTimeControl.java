/*
 * Base for single-value time fields: it keeps the picker button text in step with the selected
 * value. An absent value becomes either a localized ASAP text or null, depending on the
 * descriptor. Subclasses hold the selection and supply parsing and both formats, and setValue
 * parses first and then refreshes the button.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.widget.Button;

import butterknife.BindView;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.production.R;

import org.joda.time.DateTimeZone;

public abstract class BasicTimeControl<T> extends Control {
	@BindView(R.id.dateTimePickerBtn) protected Button button;

	/**
	 * Assigned only after the Control constructor has returned, so inflateLayout and the first
	 * setValue run before it is set.
	 */
	protected final DateTimeZone zone;

	public BasicTimeControl(Context context, FieldDescriptor descriptor, DateTimeZone zone) {
		super(context, descriptor);
		this.zone = zone;
	}

	protected abstract String formatDisplay();
	protected abstract String formatValue();
	protected abstract void parseValue(String value);
	protected abstract T getSelectedValue();

	private String getAsapText() {
		return context.getString(R.string.asap);
	}

	@Override public String getFormattedValue() {
		if (getSelectedValue() == null) {
			return descriptor.isEmptyNotAsap() ? null : getAsapText();
		} else {
			return formatDisplay();
		}
	}

	@Override
	protected void inflateLayout() {
		super.inflateLayout();

		if (!descriptor.isEmptyNotAsap()) {
			button.setText(getAsapText());
		}

		boolean enabled = !descriptor.isReadonly();
		button.setEnabled(enabled);
		button.setFocusable(enabled);
	}

	@Override
	public void setValue(String value) {
		parseValue(value);
		button.setText(getFormattedValue());
	}

	/**
	 * An empty selection is reported as null, never as the ASAP text.
	 */
	@Override
	public String getValue() {
		return (getSelectedValue() == null) ? null : formatValue();
	}

	@Override
	public boolean isClearable() {
		return false;
	}

	@Override protected int getLayoutId() {
		return R.layout.form_control_date_time;
	}
}
