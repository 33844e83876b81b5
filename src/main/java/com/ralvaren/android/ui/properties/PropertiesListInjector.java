/*
 * Sets the activity's package-private presenter and appComponent fields; setPresenter casts its
 * untyped argument, so any other type throws ClassCastException.
 */
package com.ralvaren.android.ui.properties;

import com.ralvaren.android.common.AppComponent;

public final class PropertiesListInjector {
  public static void setPresenter(PropertiesListActivity instance, Object presenter) {
    instance.presenter = (PropertiesListPresenter) presenter;
  }

  public static void setAppComponent(PropertiesListActivity instance, AppComponent appComponent) {
    instance.appComponent = appComponent;
  }
}
