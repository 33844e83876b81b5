/*
 * Two static setters write straight into ServiceFormFragment's package-private fields: the
 * AppSettings into session and the repository into ticketRepository, with no null checks.
 */
package com.ralvaren.android.fragments;

import com.ralvaren.android.common.AppSettings;

import unnamed.PropertyRepository;

public final class ServiceFormFragmentInjector {
  public static void injectSession(ServiceFormFragment caller, AppSettings session) {
    caller.session = session;
  }

  public static void injectDataSource(ServiceFormFragment caller,
      PropertyRepository ticketRepository) {
    caller.ticketRepository = ticketRepository;
  }
}
