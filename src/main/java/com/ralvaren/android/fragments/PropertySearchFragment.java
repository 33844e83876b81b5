/*
 * Runs a hotel search from a text field. An editor action with at least two characters hides the
 * keyboard and starts a background search by name, and the result either opens the properties list
 * or shows a no-results toast. Each search is logged with the coordinates last passed to
 * setLocation. A demo view loads a fixed hotel through the startup activity, and onViewCreated
 * styles the dev-settings view for the environment.
 */
package com.ralvaren.android.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.activities.StartupActivity;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.network.HotelListSearchTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.properties.PropertiesListActivity;

import java.util.List;

import unnamed.KeyboardUtils;

public class PropertySearchFragment extends BaseFragment {

    public static PropertySearchFragment newInstance() {
        PropertySearchFragment fragment = new PropertySearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.searchEdit)
    EditText searchEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_property_search;
    }

    /**
     * The host is cast to StartupActivity, so this click needs the fragment to be attached to one.
     */
    @OnClick(R.id.demo_tv)
    void onDemoClick(View view) {
        ((StartupActivity) getActivity()).loadHotelByName("Alice");
    }

    /**
     * Both stay 0.0 until setLocation runs; onPreExecute reads them when each search starts.
     */
    double latitude;
    double longitude;

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @OnEditorAction(R.id.searchEdit)
    boolean onSearchEditorAction(KeyEvent event) {
        // A hardware Enter comes here on key down and again on key up; only the key down searches.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        final String query = searchEdit.getText().toString();

        // Length is taken untrimmed, so "a" is rejected but "a " passes; returning false leaves
        // the action unhandled.
        if (query.length() < 2) {
            Toast.makeText(getActivity(), R.string.minimum_2_symbols, Toast.LENGTH_LONG).show();
            return false;
        }

        KeyboardUtils.hideKeyboard(searchEdit);

        HotelListSearchTask task = new HotelListSearchTask(getActivity(), query) {

            @Override
            protected void onPostExecute(List<HotelPreview> hotelPreviews) {
                super.onPostExecute(hotelPreviews);

                // A null result shows nothing, neither the empty toast nor the list; neither does
                // a result that arrives after the fragment has left its activity.
                if (hotelPreviews == null || !isAdded()) {
                    return;
                }

                if (hotelPreviews.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.no_results_fmt, query), Toast.LENGTH_LONG).show();
                } else {
                    PropertiesListActivity.startWithPreviews(getActivity(), hotelPreviews);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the main thread before the search, so every started search
                // is logged, even one that later returns null.
                GuestAnalytics.FindMeEvents.trackSearchHotel(query, latitude, longitude);
            }
        };
        // The thread pool lets this search run alongside other tasks instead of queuing behind
        // them on the serial default.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EnvironmentConfig.applyStyle(view.findViewById(R.id.dev_settings), getActivity());
    }
}
