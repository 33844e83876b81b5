/*
 * A single-choice field shown as a spinner over the descriptor's display items. For optional
 * fields, inflateLayout prepends a localized "none" entry, so position 0 then means no value and
 * every real option sits one position later. getValue, the selection listener and the empty case
 * of setValue all follow that shift. Selections reach the option listener as a list of zero or one
 * option values.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.models.forms.OptionValue;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectOneControl extends BaseSelectControl {

    @BindView(R.id.spinner)
    Spinner spinner;

    private final ControlFactory.OptionListener optionListener;

    public SelectOneControl(final Context context, FieldDescriptor descriptor, ControlFactory.OptionListener optionListener) {
        super(context, descriptor);
        this.optionListener = optionListener;
    }

    /**
     * Wraps the items in an adapter whose rows wrap their text instead of cutting it to one line.
     * The selected-item view also drops its padding and uses white text.
     */
    private static ArrayAdapter<String> createAdapter(final Context context, final List<String> items) {
        return new ArrayAdapter<String>(context, R.layout.simple_spinner_item, items) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) convertView;
                // A recycled view already has its layout settings, so only its text is set again.
                if (v == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    v = (TextView) inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                    v.setSingleLine(false);
                }
                v.setText(items.get(position));
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) convertView;
                if (v == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    v = (TextView) inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
                    v.setSingleLine(false);
                    v.setPadding(0, 0, 0, 0);
                    v.setTextColor(context.getResources().getColor(R.color.white));
                }
                v.setText(items.get(position));
                return v;
            }
        };
    }

    @Override
    public String getFormattedValue() {
        // For an optional field with the none entry chosen this returns the "none" label, while
        // getValue returns an empty string.
        int index = spinner.getSelectedItemPosition();
        if(index == Spinner.INVALID_POSITION) return "";
        return displayItems.get(index);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();

        if (!descriptor.isRequired()) {
            // Changes the shared displayItems list, so for optional fields its indexes sit one
            // above the matching option indexes from here on.
            displayItems.add(0, context.getString(R.string.none));
        }

        spinner.setAdapter(createAdapter(context, displayItems));
    }

    @Override
    public void setValue(String value) {
        // An empty value selects position 0, which is the none entry when optional and the first
        // option when required. A value with no match gives a negative index and leaves the
        // selection unchanged.
        int index = TextUtils.isEmpty(value) ? 0 : indexOfValue(value);
        if(index >= 0) {
            spinner.setSelection(index);
        }
    }

    @Override
    public String getValue() {
        int index = spinner.getSelectedItemPosition();
        // No selection and the none entry both map to an empty value.
        if(index == Spinner.INVALID_POSITION || (!descriptor.isRequired() && index == 0)) return "";

        return valueAt(index);
    }

    @Override
    protected View getInputView() {
        return spinner;
    }

    @Override
    protected void populateOptions() {
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (optionListener != null) {
                    List<OptionValue> selected = new ArrayList<OptionValue>();
                    // position 0 is the "none" entry when the field is optional
                    if(descriptor.isRequired() || position > 0) {
                        // Optional fields subtract one to skip the none entry, so position 3
                        // reports option 2.
                        selected.add(descriptor.getOptionValues().get(!descriptor.isRequired() ? position - 1 : position));
                    }
                    optionListener.onOptionsSelected(selected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (optionListener != null) {
                    // Reports an empty list when the spinner loses its selection.
                    optionListener.onOptionsSelected(Collections.<OptionValue>emptyList());
                }
            }
        };
        spinner.setOnItemSelectedListener(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.form_control_spinner;
    }
}
