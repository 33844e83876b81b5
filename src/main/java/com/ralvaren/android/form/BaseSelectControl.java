/*
 * Shared base for select-style form fields: it picks one of two sources of choices from the field
 * descriptor, tints the dropdown icons in the hotel colour, and maps between list positions and
 * stored values. inflateLayout runs from the Control constructor and sets displayItems and the
 * usesOptionValues flag. Only in the option-value case does it ask the subclass to
 * populateOptions. indexOfValue and valueAt then rely on that flag and on hasEmptyOption to
 * translate positions, while subclasses supply the widget through getInputView.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.models.forms.OptionValue;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.List;

abstract class BaseSelectControl extends Control {
	/**
	 * True when choices come from option values, stored as numeric ids, rather than from the plain
	 * value list; it also decides isClearable.
	 */
	protected boolean usesOptionValues;
	protected List<String> displayItems;

	@BindView(R.id.spinnerContainer) LinearLayout spinnerContainer;
	@BindView(R.id.spinnerArrowContainer) LinearLayout spinnerArrowContainer;

	BaseSelectControl(Context context, FieldDescriptor descriptor) {
		super(context, descriptor);
	}

	/**
	 * Looks up three icons by id in the inflated root and colours each drawable; SRC_ATOP keeps
	 * each shape and replaces its colour.
	 */
	private static void tintDropdownIcons(View rootView, int color) {
		ImageView icon = rootView.findViewById(R.id.dropdownIcon);
		ImageView arrowTopRight = rootView.findViewById(R.id.arrowTopRightItem);
		ImageView arrowBottomRight = rootView.findViewById(R.id.arrowBottomRightItem);
		icon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		arrowTopRight.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		arrowBottomRight.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	protected abstract void populateOptions();

	protected abstract View getInputView();

	@Override
	public boolean isClearable() {
		return usesOptionValues;
	}

	@Override
	protected void inflateLayout() {
		super.inflateLayout();

		Hotel hotel = Hotel.from(context);
		tintDropdownIcons(rootView, hotel.getColor());

		List<String> valueList = descriptor.getValueList();
		// An empty or absent value list falls back to option values, whose display texts are
		// copied in order, so displayItems index i matches option i.
		if (valueList == null || valueList.isEmpty()) {
			usesOptionValues = true;
			List<? extends OptionValue> values = descriptor.getOptionValues();
			displayItems = new ArrayList<>(values.size());
			for (OptionValue v : values) {
				displayItems.add(v.getValue());
			}
			populateOptions();
		} else {
			usesOptionValues = false;
			displayItems = new ArrayList<>(valueList);
		}

		boolean enabled = !descriptor.isReadonly();
		final View inputView = getInputView();
		inputView.setEnabled(enabled);
		inputView.setFocusable(enabled);
		spinnerContainer.setEnabled(enabled);
		spinnerArrowContainer.setEnabled(enabled);
		// Touches on the arrow area forward a click to the input view; returning false lets the
		// touch carry on to normal handling.
		spinnerArrowContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				inputView.performClick();
				return false;
			}
		});
	}

	/**
	 * Maps a stored value to a list position, or -1 when nothing matches. With option values the
	 * value must parse as an integer id, or parseInt throws NumberFormatException. For example,
	 * ids [7, 9] on a field that is not required and value "9" give i=1 plus offset 1, so 2. Plain
	 * values are matched with equals on displayItems and returned without an offset.
	 */
	protected int indexOfValue(String value) {
		// Option positions are shifted by one when an empty entry comes first
		int offset = hasEmptyOption() ? 1 : 0;

		if (usesOptionValues) {
			final int id = Integer.parseInt(value);
			final List<? extends OptionValue> options = descriptor.getOptionValues();
			for (int i = 0, size = options.size(); i < size; i++) {
				OptionValue o = options.get(i);
				if (o.getId() == id) {
					return i + offset;
				}
			}
		} else {
			for (int i = 0, size = displayItems.size(); i < size; i++) {
				if (displayItems.get(i).equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Reverses the option-value mapping: with an empty entry, position 2 becomes index 1, so ids
	 * [7, 9] give "9"; position 0 in that case becomes -1 and the list get throws.
	 */
	protected String valueAt(int position) {
		if (usesOptionValues) {
			final List<? extends OptionValue> options = descriptor.getOptionValues();
			position = hasEmptyOption() ? position - 1 : position;
			OptionValue value = options.get(position);
			return String.valueOf(value.getId());
		} else {
			return displayItems.get(position);
		}
	}

	/**
	 * Fields that are not required get a leading empty choice.
	 */
	protected boolean hasEmptyOption() {
		return !descriptor.isRequired();
	}
}
