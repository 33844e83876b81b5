/*
 * Root of the form field hierarchy: it holds the field descriptor, inflates a subclass layout,
 * binds its views with ButterKnife, and exposes the descriptor's id, name, type and required flag.
 * The constructor inflates first and then applies the descriptor's initial value. As a result,
 * subclass overrides of inflateLayout and setValue run before any subclass constructor body, while
 * that subclass's own fields are still unset.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.production.R;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.ImageDto;

import java.util.List;

import android.text.TextUtils;

public abstract class Control implements ControlModel {
	protected final FieldDescriptor descriptor;
	protected final Context context;

	protected View rootView;

	@BindView(R.id.label) protected TextView label;

	/**
	 * Inflate the layout and apply the current value on the subclasss
	 */
	protected Control(Context context, FieldDescriptor descriptor) {
		this.descriptor = descriptor;
		this.context = context;

		// Views must be bound before setValue, which writes into them.
		inflateLayout();
		setValue(descriptor.getValue());
	}

	protected abstract int getLayoutId();
	public abstract void setValue(String value);

	protected void inflateLayout() {
		// No parent is passed, so the caller attaches the view returned by getView.
		rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
		ButterKnife.bind(this, rootView);
		if (label != null) {
			// Required fields get a star suffix; for example, the name Phone becomes "Phone *".
			label.setText(String.format("%s%s", descriptor.getName(), descriptor.isRequired() ? " *" : ""));
			label.setTextColor(AppComponent.from(context).getBranding().propertyBranding().textColor());
		}
	}

	@Override
	public List<ImageDto> getImages() {
		return null;
	}

	@Override
	public final long getId() {
		return descriptor.getId();
	}

	@Override
	public final String getName() {
		return descriptor.getName();
	}

	@Override
	public final FieldType getType() {
		return descriptor.getType();
	}

	@Override
	public boolean isEmpty() {
		// Because the base getImages returns null, only an empty or null value counts as empty
		// here.
		return TextUtils.isEmpty(getValue()) && (getImages() == null);
	}

	@Override
	public final boolean isRequired() {
		return descriptor.isRequired();
	}

	public View getView() {
		return rootView;
	}
}
