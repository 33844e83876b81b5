/*
 * Shows read-only HTML from a form field by rendering the first entry of the descriptor's value
 * list in a web view with a transparent background. The value cannot be changed afterwards, and
 * the control is never clearable.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import butterknife.BindView;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.production.R;

import java.util.List;

import unnamed.Logger;

public class InfoControl extends Control {

    @BindView(R.id.infoWebView)
    WebView webView;

    private String value;

    public InfoControl(Context context, FieldDescriptor descriptor) {
        super(context, descriptor);
    }

    @Override
    public String getFormattedValue() {
        return getValue();
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        List<String> valueList = descriptor.getValueList();
        // A null or empty value list gives an empty page and an empty value.
        value = valueList != null && !valueList.isEmpty() ? descriptor.getValueList().get(0) : "";

        // No base URL or history URL is given, so the string is loaded as plain HTML decoded as
        // UTF-8.
        webView.loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setValue(String value) {
        // Incoming values are ignored; the call only logs them.
        Logger.debug("Trying to set value into InfoControl: %s", value);
    }

    @Override
    public String getValue() {
        // Stays null until inflateLayout has run.
        return value;
    }

    @Override
    public boolean isClearable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.form_control_info;
    }
}
