/*
 * Shows one cart item read-only: its name, description, image, and each recorded field as a label
 * above a disabled text input. newInstance packs these values into the arguments, onCreate unpacks
 * them and loads the label font, and onViewCreated fills the bound views. The name also serves as
 * the screen title.
 */
package com.ralvaren.android.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.data.FieldDb;
import com.ralvaren.android.production.R;

import java.util.ArrayList;

public class PreviewFragment extends HotelFragment2 {

    private String name;
    private String info;
    private Typeface typeface;
    private String imageUrl;
    private ArrayList<FieldDb> fieldValues;

    @BindView(R.id.image)
    AliceImageView itemImage;

    @BindView(R.id.name)
    TextView itemName;

    @BindView(R.id.info)
    TextView itemInfo;

    @BindView(R.id.controls)
    LinearLayout itemFields;

    /**
     * The field list is stored as a parcelable array list, so it travels with the arguments when
     * the fragment is recreated.
     */
    public static PreviewFragment newInstance(String menuItemName, String menuItemInfo, String url, ArrayList<FieldDb> fieldList) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ARG_NAME", menuItemName);
        arguments.putString("ARG_INFO", menuItemInfo);
        arguments.putString("ARG_IMAGE_URL", url);
        arguments.putParcelableArrayList("ARG_VALUES", fieldList);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    protected CharSequence getTitle() {
        return name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, every value stays null, so the screen shows empty text.
        if (arguments != null) {
            name = arguments.getString("ARG_NAME");
            info = arguments.getString("ARG_INFO");
            imageUrl = arguments.getString("ARG_IMAGE_URL");
            fieldValues = arguments.getParcelableArrayList("ARG_VALUES");
        }
        // The font is loaded from the app assets on each onCreate and applied to every field label
        // built in onViewCreated.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Muli-Regular.ttf");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        itemName.setText(name);
        itemInfo.setText(info);
        itemImage.setImageUrl(imageUrl);

        // One row per recorded field value, in list order; the row layout is the text form control
        // reused for display.
        for (FieldDb controlModel : fieldValues) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.form_control_text, null);
            TextView label = row.findViewById(R.id.label);
            label.setTypeface(typeface);
            label.setText(controlModel.getName());
            EditText value = row.findViewById(R.id.input);
            value.setText(controlModel.getValue());
            // Disabling the input keeps the recorded value visible but not editable.
            value.setEnabled(false);
            // Inserting at the current child count appends, so rows keep the list's order.
            itemFields.addView(row, itemFields.getChildCount());
        }

    }
}
