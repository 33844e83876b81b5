/*
 * Keeps the user's chosen language and the server's list of supported languages in one shared
 * instance, loading both from AppSettings on first use and saving them whenever they change.
 * applyLocale pushes the effective locale into the app resources, the system resources and the JVM
 * default. With no choice it uses the device locale, or US English when a known list excludes it.
 * A background load feeds updateSupportedLanguages, which reconciles the current choice with the
 * new list.
 */
package com.ralvaren.android;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.LocaleChangeTask;
import com.ralvaren.android.network.SupportedLanguagesLoadTask;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import unnamed.ObjectUtils;
import unnamed.LanguageChangedEvent;
import unnamed.LanguageSelectedEvent;
import unnamed.Logger;

public final class LocaleManager {
    private static LocaleManager instance;
    /**
     * Read once at construction, before this instance's applyLocale rewrites the system locale, so
     * a null language keeps falling back to the device locale.
     */
    private final Locale systemLocale;
    private Set<String> supportedLanguages;
    private String currentLanguage;
    private AppSettings settings;

    private LocaleManager() {
        settings = AppSettings.getInstance();
        systemLocale = Resources.getSystem().getConfiguration().locale;

        // A missing stored set becomes an empty one, so supportedLanguages is not null; an empty
        // set turns off the US fallback in applyLocale.
        supportedLanguages = ObjectUtils.orDefault(settings.getSupportedLanguages(), Collections.<String>emptySet());
        currentLanguage = settings.getLanguage();
    }

    public static String getDisplayName(String localeName, String displayLocaleName) {
        if (localeName == null) {
            return null;
        }

        Locale locale = parseLocale(localeName);
        Locale displayLocale = parseLocale(displayLocaleName);
        String displayCountry = locale.getDisplayCountry(displayLocale);
        String displayLanguage = locale.getDisplayLanguage(displayLocale);
        return !TextUtils.isEmpty(displayCountry) ? String.format("%s %s", displayLanguage, displayCountry) : displayLanguage;
    }

    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }

    public static Locale parseLocale(String localeName) {
        if (localeName == null) {
            return null;
        }

        // "default" matches in any case after trimming; other names split on underscores, so
        // "pt_BR" gives language pt and country BR, and a name with one part or more than three
        // parts keeps only its first part as the language.
        localeName = localeName.trim();
        if (localeName.toLowerCase().equals("default")) {
            return Locale.getDefault();
        }

        String[] parts = localeName.split("_");
        switch (parts.length) {
            case 2: {
                return new Locale(parts[0], parts[1]);
            }
            case 3: {
                return new Locale(parts[0], parts[1], parts[2]);
            }
        }
        return new Locale(parts[0]);
    }

    public static String getLocalizedName(String language) {
        if (language == null) {
            return null;
        }

        // U+202A (left-to-right embedding) keeps the mixed-script text ordered left to right; "de"
        // yields "Deutsch (German)".
        return String.format("\u202a%s (%s)", getDisplayName(language, language), getDisplayName(language, "en"));
    }

    private boolean applyLocale(String language) {
        Locale locale;

        Resources resources = RalvaRen.getInstance().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Example: with system locale fr_FR and supported set {"en","de"}, fr is not in the set,
        // so Locale.US is used and currentLanguage becomes "en" in memory only, without being
        // saved to settings.
        if (language == null) {
            locale = this.systemLocale;
            if (!this.supportedLanguages.isEmpty()) {
                if (!this.supportedLanguages.contains(locale.getLanguage())) {
                    locale = Locale.US;
                }
                this.currentLanguage = locale.getLanguage();
            }
        } else {
            locale = parseLocale(language);
        }

        // Returns false without touching any configuration when the app already uses this locale.
        if (configuration.locale.equals(locale)) {
            return false;
        }

        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        Resources system = Resources.getSystem();
        Configuration systemConfiguration = system.getConfiguration();
        systemConfiguration.locale = locale;
        system.updateConfiguration(systemConfiguration, system.getDisplayMetrics());
        Locale.setDefault(locale);
        return true;
    }

    private void updateSupportedLanguages(Set<String> languages) {
        if (this.supportedLanguages.equals(languages)) {
            return;
        }
        this.supportedLanguages = languages;
        this.settings.setSupportedLanguages(languages);
        EventBus.getDefault().post(new LanguageChangedEvent());
        // With no chosen language, reapplying may now pick the device language or the US fallback
        // against the new list; a chosen language the new list drops is cleared through
        // setCurrentLanguage, which saves, reapplies and posts LanguageSelectedEvent.
        if (this.currentLanguage == null) {
            refreshLocale();
        } else if (!languages.contains(this.currentLanguage)) {
            setCurrentLanguage(null);
        }
    }

    public String getCurrentLanguage() {
        return this.currentLanguage;
    }

    public Set<String> getSupportedLanguages() {
        return this.supportedLanguages;
    }

    public void fetchSupportedLanguages() {
        AsyncTask<Void, Void, Set<String>> asyncTask = new SupportedLanguagesLoadTask() {
            @Override
            protected void onPostExecute(Set<String> languages) {
                // onPostExecute runs on the main thread, so the update and its events happen
                // there; a null result changes nothing.
                super.onPostExecute(languages);
                if (languages != null) {
                    LocaleManager.this.updateSupportedLanguages(languages);
                }
            }
        };
        try {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            Logger.error(e, "Failed to start GetSupportedLanguagesTask");
        }
    }


    public void reset() {
        this.currentLanguage = null;
        this.settings.setLanguage(null);
        this.supportedLanguages.clear();
        // Saving an empty set makes the next construction start with no known languages too.
        this.settings.setSupportedLanguages(new HashSet(0));
        applyLocale(null);
    }

    public void setCurrentLanguage(String language) {
        // TextUtils.equals treats two nulls as equal, so repeating the current choice, including
        // null, does nothing; LocaleChangeTask starts only for a non-null language.
        if (!TextUtils.equals(currentLanguage, language)) {
            currentLanguage = language;
            settings.setLanguage(language);
            refreshLocale();
            if (language != null) {
                new LocaleChangeTask(language).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            EventBus.getDefault().post(new LanguageSelectedEvent());
        }
    }

    public boolean refreshLocale() {
        return applyLocale(this.currentLanguage);
    }
}
