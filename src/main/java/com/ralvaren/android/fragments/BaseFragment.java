/*
 * Base for the app's fragments. It inflates the layout from getLayoutId, binds its views with
 * ButterKnife in onViewCreated and releases them in onDestroyView, and logs every lifecycle phase
 * under one tag. Subclasses that call enableEventBus are registered with the default EventBus from
 * onStart to onStop, so they get events only while started.
 */
package com.ralvaren.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import unnamed.Logger;

public abstract class BaseFragment extends Fragment {
    protected abstract int getLayoutId();

    // region Lifecycle helpers

    // wrapper for logger
    private void logLifecycle(String phase) {
        // Messages read class name, then phase; a resuming SettingsFragment logs its fully
        // qualified class name followed by "-onResume".
        Logger.forTag("Alice-Fragment").log(
                "%s-%s",
                getClass().getName(),
                phase);
    }

    // endregion

    // region Butterknife

    private Unbinder bindings;

    // endregion

    // region LC

    private boolean eventBusEnabled;

    /**
     * The flag is read only in onStart and onStop, so calling this from onCreate or onInit lets
     * registration and unregistration pair up.
     */
    protected void enableEventBus() {
        eventBusEnabled = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
        logLifecycle("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        logLifecycle("onCreateView");
        return view;
    }

    protected void onInit() {
    }

    @Override
    public void onDestroy() {
        logLifecycle("onDestroy");
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Unbinding detaches listeners and clears bound fields before the view is torn down. It
        // depends on onViewCreated having set bindings.
        bindings.unbind();
        logLifecycle("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        logLifecycle("onDetach");
        super.onDetach();
    }

    @Override
    public void onPause() {
        logLifecycle("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart");

        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }

        logLifecycle("onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logLifecycle("onViewCreated");
        // Binding follows super.onViewCreated, so a subclass that calls super first can use its
        // bound fields right after.
        bindings = ButterKnife.bind(this, view);
    }

    // endregion
}
