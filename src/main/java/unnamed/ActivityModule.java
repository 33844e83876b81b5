package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The per-activity module: hands the activity (and so its intent and context) to the graph.
 */
public class ActivityModule {

    protected final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity provideActivity() {
        return activity;
    }

    public Context provideContext() {
        return activity;
    }
}
