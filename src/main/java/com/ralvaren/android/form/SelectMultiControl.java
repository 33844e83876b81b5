/*
 * Lets the user pick several options from a multi-select spinner whose entries are the
 * descriptor's display items. The selection is held as spinner positions and converted in both
 * directions. setValue maps a comma-separated value string to positions, getValue maps positions
 * back to option values joined by commas, and getFormattedValue joins the display texts with a
 * comma and a space. Selection changes reach the option listener as the matching option values.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvaren.android.customViews.MultiSpinner;
import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.models.forms.OptionValue;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMultiControl extends BaseSelectControl {

    @BindView(R.id.multi_spinner_control)
    MultiSpinner spinner;

    /**
     * Stays null until populateOptions assigns it; inflateLayout passes whatever it holds at that
     * moment to the spinner.
     */
    private MultiSpinner.SelectionListener selectionListener = null;
    private final ControlFactory.OptionListener optionListener;

    protected SelectMultiControl(Context context, FieldDescriptor descriptor, ControlFactory.OptionListener optionListener) {
        super(context, descriptor);
        this.optionListener = optionListener;
    }

    @Override
    public String getFormattedValue() {
        List<Integer> selectedPositions = spinner.getSelectedPositions();
        if(selectedPositions.size() == 0) return "";
        List<String> formattedValues = new ArrayList<>();
        for (int i : selectedPositions) {
            // Positions index displayItems directly, because this control adds no leading empty
            // entry.
            formattedValues.add(displayItems.get(i));
        }
        return TextUtils.join(", ", formattedValues);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        spinner.setItems(displayItems, null, false, selectionListener);
    }

    @Override
    public void setValue(String value) {
        // A null or empty value clears the selection.
        List<Integer> selectedPositions = Collections.emptyList();
        if(!TextUtils.isEmpty(value)) {
            // Parts are not trimmed, so "a, b" looks up "a" and " b". Parts with no matching
            // option are dropped.
            String[] vals = value.split(",");
            selectedPositions = new ArrayList<>(vals.length);
            for(String v : vals) {
                int index = indexOfValue(v);
                if(index >= 0) {
                    selectedPositions.add(index);
                }
            }
        }
        spinner.setSelectedPositions(selectedPositions);
    }

    @Override
    public String getValue() {
        List<Integer> selectedPositions = spinner.getSelectedPositions();
        if(selectedPositions.size() == 0) return "";
        List<String> values= new ArrayList<>();
        for (int i : selectedPositions) {
            values.add(valueAt(i));
        }
        return TextUtils.join(",", values);
    }

    @Override
    protected View getInputView() {
        return spinner;
    }

    @Override
    protected boolean hasEmptyOption() {
        // Reports that this control has no leading empty entry, so spinner positions are used
        // unshifted.
        return false;
    }

    @Override
    protected void populateOptions() {
        selectionListener = new MultiSpinner.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean[] selected) {
                if (optionListener != null) {
                    List<OptionValue> optionValues = new ArrayList<>();
                    // Each true flag at index i reports option i, so the flag array lines up with
                    // getOptionValues(). For example, [false, true, true] reports options 1 and 2.
                    for (int i = 0; i < selected.length; i++) {
                        if (selected[i]) {
                            optionValues.add(descriptor.getOptionValues().get(i));
                        }
                    }
                    // Called even when nothing is selected, in which case it passes an empty list.
                    optionListener.onOptionsSelected(optionValues);
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.form_control_multi_spinner;
    }

}
