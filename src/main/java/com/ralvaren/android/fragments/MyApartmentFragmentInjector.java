/*
 * Two static setters write straight into MyApartmentFragment's package-private fields;
 * injectDataSource stores the repository in the field named ticketManager, and neither setter
 * checks for null.
 */
package com.ralvaren.android.fragments;

import com.ralvaren.android.common.AppSettings;

import unnamed.PropertyRepository;

public final class MyApartmentFragmentInjector {
  public static void injectPropertyInfo(MyApartmentFragment caller, AppSettings propertyInfo) {
    caller.propertyInfo = propertyInfo;
  }

  public static void injectDataSource(MyApartmentFragment caller, PropertyRepository ticketManager) {
    caller.ticketManager = ticketManager;
  }
}
