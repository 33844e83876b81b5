/*
 * Builds PropertiesListPresenter instances for injection. create wraps the three dependency
 * providers. Each get call pulls a fresh value from every provider and passes them to newInstance,
 * which calls the package-private constructor. Nothing is cached, so every get returns a new
 * presenter. The class implements the raw Provider type, and get narrows its return type to the
 * presenter.
 */
package com.ralvaren.android.ui.properties;

import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.common.AppSettings;

import javax.inject.Provider;
import unnamed.PropertyRepository;

/**
 * A factory for {@link PropertiesListPresenter}.
 */
public final class PropertiesListPresenterFactory implements Provider{

    private final Provider<StartupLoader> hotelSourceProvider;
    private final Provider<PropertyRepository> hotelRepositoryProvider;
    private final Provider<AppSettings> sessionProvider;

    public PropertiesListPresenterFactory(Provider<StartupLoader> hotelSourceProvider, Provider<PropertyRepository> hotelRepositoryProvider, Provider<AppSettings> sessionProvider) {
        this.hotelSourceProvider = hotelSourceProvider;
        this.hotelRepositoryProvider = hotelRepositoryProvider;
        this.sessionProvider = sessionProvider;
    }

    public static PropertiesListPresenterFactory create(Provider<StartupLoader> hotelSourceProvider, Provider<PropertyRepository> hotelRepositoryProvider, Provider<AppSettings> sessionProvider) {
        return new PropertiesListPresenterFactory(hotelSourceProvider, hotelRepositoryProvider, sessionProvider);
    }

    /**
     * Argument order matches the presenter constructor: hotel source, repository, then session.
     */
    public static PropertiesListPresenter newInstance(StartupLoader hotelSource, PropertyRepository hotelRepository, AppSettings session) {
        return new PropertiesListPresenter(hotelSource, hotelRepository, session);
    }

    @Override
    public PropertiesListPresenter get() {
        // Providers are queried on each call, in the order source, repository, session.
        return newInstance(hotelSourceProvider.get(), hotelRepositoryProvider.get(), sessionProvider.get());
    }
}
