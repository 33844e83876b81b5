/*
 * Form field backed by a single checkbox whose value travels as the text "true" or "false".
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.widget.CheckBox;

import butterknife.BindView;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.production.R;

public class CheckControl extends Control {
	@BindView(R.id.checkbox) CheckBox input;

	public CheckControl(Context context, FieldDescriptor descriptor) {
		super(context, descriptor);
	}

	@Override protected int getLayoutId() {
		return R.layout.form_control_check;
	}

	@Override public String getFormattedValue() {
		return getValue();
	}

	@Override
	protected void inflateLayout() {
		super.inflateLayout();

		boolean enabled = !descriptor.isReadonly();
		input.setEnabled(enabled);
		input.setFocusable(enabled);
	}

	@Override
	public void setValue(String value) {
		// Boolean.valueOf checks the box only for "true" in any letter case; null or any other
		// text unchecks it.
		input.setChecked(Boolean.valueOf(value));
	}

	/**
	 * Never empty, so isEmpty stays false even when the box is unchecked.
	 */
	@Override
	public String getValue() {
		return String.valueOf(input.isChecked());
	}

	@Override
	public boolean isClearable() {
		return false;
	}
}
