package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Window;
import android.widget.ListView;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.LocaleManager;
import com.ralvaren.android.adapters.LanguageAdapter;
import com.ralvaren.android.production.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageActivityTest extends AppTest {

    /** The home menu's language button opens the list of the hotel's languages; saving German applies it and tells the server. */
    @Test
    public void changeLanguageAppliesAndTellsServer() throws Exception {
        MainActivity main = MainScreens.open(101, false, null).get();
        LocaleManager locales = LocaleManager.getInstance();
        // The languages load in the background, so the test waits for all three before it rebuilds
        // the options menu and idles 200 ms, so that the menu it clicks reflects them.
        AppTestSupport.await("languages", () -> locales.getSupportedLanguages().size() == 3);
        main.invalidateOptionsMenu();
        MainScreens.idle(200);
        Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.action_change_language)
                .getActionView().findViewById(R.id.actionChangeLanguage).performClick();
        // The button starts the language screen for a result, and that intent, with whatever
        // extras MainActivity put in it, is then used to build the activity.
        Intent open = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChangeLanguageActivity.class.getName(), open.getComponent().getClassName());

        ChangeLanguageActivity activity = Robolectric.buildActivity(ChangeLanguageActivity.class, open).setup().get();
        ListView list = activity.findViewById(R.id.languages_list);
        int german = ((LanguageAdapter) list.getAdapter()).getItems().indexOf("de");
        list.performItemClick(list.getAdapter().getView(german, null, list), german, german);
        // Drains the requests already queued, so any changeLocale request found below was sent
        // after the save.
        while (AppTestSupport.backend().server().takeRequest(10, TimeUnit.MILLISECONDS) != null) {
            // requests made before the change
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.actionSaveChosenLanguage));
        assertTrue(activity.isFinishing());
        assertEquals("de", locales.getCurrentLanguage());

        // Skips unrelated requests, waiting up to five seconds for each, until the changeLocale
        // call; a null means nothing more came within that time, and the assertion then fails.
        RecordedRequest change = AppTestSupport.backend().server().takeRequest(5, TimeUnit.SECONDS);
        while (change != null && !change.getPath().startsWith("/guestView/changeLocale")) {
            change = AppTestSupport.backend().server().takeRequest(5, TimeUnit.SECONDS);
        }
        assertTrue(change != null && change.getPath().contains("locale=de"));
    }
}
