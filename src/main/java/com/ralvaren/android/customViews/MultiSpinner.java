/*
 * Spinner that picks several entries at once: tapping it opens a checkbox dialog over items, and
 * its single row shows the picked entries joined by commas, or allSelectedText when all are
 * picked. setItems must run first, since it fills items and the selected array that the other
 * methods read. Checkbox changes go through onClick into selected; closing the dialog by OK, back
 * or outside tap reaches onCancel, which redraws the text and hands the array to the listener.
 */
package com.ralvaren.android.customViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnCancelListener {

    private List<String> items;
    /**
     * Parallel to items: selected[i] tells whether items.get(i) is picked.
     */
    private boolean[] selected;
    private String allSelectedText;
    private SelectionListener listener;

    public MultiSpinner(Context context) {
        super(context);
    }

    /**
     * E.g. items A, B, C with A and C picked shows "A, C"; all three with allSelectedText "All"
     * shows "All". An empty list with a non-null allSelectedText also shows that text, since 0
     * equals 0.
     */
    private void updateText() {
        List<String> selectedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            if (selected[i]) {
                selectedItems.add(items.get(i));
            }
        }
        String spinnerText;
        if (allSelectedText != null && selectedItems.size() == items.size()) {
            spinnerText = allSelectedText;
        } else {
            spinnerText = TextUtils.join(", ", selectedItems);
        }
        final Context context = getContext();
        // A fresh one-row adapter holds the summary; its row is drawn unpadded in white.
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new String[]{spinnerText}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                return textView;
            }
        });
    }

    /**
     * E.g. [true, false, true] gives [0, 2].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < selected.length; ++i) {
            if (selected[i]) {
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // refresh text on spinner
        updateText();

        if (listener != null) {
            listener.onSelectionChanged(selected);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String[] sItems = new String[items.size()];

        for (int i = 0; i < items.size(); i++) {
            sItems[i] = items.get(i);
        }

        builder.setMultiChoiceItems(sItems, selected, MultiSpinner.this);
        // OK cancels the dialog so it reaches onCancel, the same path as back or an outside tap.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });
        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    public void setItems(List<String> items, String allText, boolean selectAll, SelectionListener listener) {
        this.items = items;
        this.allSelectedText = allText;
        this.listener = listener;

        // initial selection state for every item
        selected = new boolean[items.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = selectAll;
        }

        // refresh text on spinner
        updateText();
    }

    public void setSelectedPositions(List<Integer> positions) {
        // Positions not listed are cleared; each listed one must lie in 0 to items.size() - 1, and
        // duplicates do no harm. The listener is not called here.
        Arrays.fill(selected, false);

        for (Integer i : positions) {
            selected[i] = true;
        }

        updateText();
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean[] selected);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
