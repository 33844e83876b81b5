/*
 * Drives the property search screen under Robolectric: each test starts StartupActivity, waits
 * until its fragment container shows a PropertySearchFragment with a view, types a query into the
 * search field and fires the keyboard's search action. Outcomes are read either from the
 * activities the app starts, such as a PropertiesListActivity intent carrying hotel previews, or
 * from the latest toast.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.activities.StartupActivity;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.properties.PropertiesListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PropertySearchFragmentTest extends AppTest {

    /**
     * setup() runs the activity through create, start and resume. The wait then checks both the
     * fragment type and a non-null view, because the search field is looked up inside that view.
     */
    private static ActivityController<StartupActivity> searchScreen() {
        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
        StartupActivity activity = controller.get();
        AppTestSupport.await("the search screen", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return shown instanceof PropertySearchFragment && shown.getView() != null;
        });
        return controller;
    }

    /**
     * Each call builds a new screen and drops its controller, so tests that must pause or destroy
     * the screen call searchScreen themselves.
     */
    private static EditText searchField() {
        return searchScreen().get().findViewById(R.id.searchEdit);
    }

    /**
     * The query is sent with onEditorAction and IME_ACTION_SEARCH, the same path as the keyboard's
     * search key, so the fragment's editor-action handling is what runs.
     */
    private static void search(EditText field, String query) {
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A name typed in the field and sent with the keyboard's action lists the hotels that hold it. */
    @Test
    public void searchByNameListsTheHits() {
        search(searchField(), "marina");
        Intent list = StartedActivities.await(PropertiesListActivity.class);
        List<HotelPreview> hits = list.getParcelableArrayListExtra("extra:previews");
        assertEquals(1, hits.size());
        assertEquals("Marina Suites", hits.get(0).getName());
    }

    /** The guest leaves the search screen before the hits arrive: no list opens and no toast shows. */
    @Test
    public void searchAnsweredAfterLeavingTheScreenShowsNothing() {
        ActivityController<StartupActivity> screen = searchScreen();
        EditText field = screen.get().findViewById(R.id.searchEdit);
        search(field, "marina");
        // The screen is destroyed before its background search has been let to drain.
        // awaitBackgroundIdle then lets that search finish, so any late callback has run before
        // the checks below.
        screen.pause().stop().destroy();
        AppTestSupport.awaitBackgroundIdle();
        ComponentName list = new ComponentName(RuntimeEnvironment.getApplication(), PropertiesListActivity.class);
        Intent started;
        // Every queued started activity is drained, so a list launch anywhere in the queue fails
        // the test, not just the last one.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(list, started.getComponent());
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** One character is refused before any search; a name no hotel holds says so. */
    @Test
    public void searchTooShortOrWithoutHitShowsToast() {
        EditText field = searchField();
        search(field, "m");
        // This assertion runs with no wait, so the too-short toast must already be showing when
        // the editor action returns. The no-hit toast below needs await because it comes after the
        // search's answer.
        assertEquals(field.getContext().getString(R.string.minimum_2_symbols), ShadowToast.getTextOfLatestToast());

        search(field, "Nowhere Inn");
        String none = field.getContext().getString(R.string.no_results_fmt, "Nowhere Inn");
        AppTestSupport.await("no-hit toast", () -> none.equals(ShadowToast.getTextOfLatestToast()));
    }
}
