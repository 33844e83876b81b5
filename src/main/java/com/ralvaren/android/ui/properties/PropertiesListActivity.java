/*
 * Lets the guest pick a hotel from a list. The list comes either from the starting intent or, when
 * the intent carries none, from the presenter's search source. beforeCreate injects the presenter
 * and appComponent. handleIntent reads the previews. In onCreate, setContentView triggers
 * onContentChanged, which builds the adapter before the presenter is attached and given the
 * previews. The presenter then drives the screen through the PropertiesListView callbacks: it
 * shows hotels and the title, or opens the sign-in, loading or main screen. An inventory change
 * rebuilds the adapter and passes the same previews again.
 */
package com.ralvaren.android.ui.properties;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.activities.LoadingActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.HotelAdapter;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertySelectionScreenBranding;
import com.ralvaren.android.ui.auth.SignInActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityModule;
import com.nostra13.universalimageloader.core.assist.FailReason;
import unnamed.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import unnamed.InventoryChangedEvent;
import unnamed.ObjectUtils;

public class PropertiesListActivity extends BaseActivity implements PropertiesListView {

    /**
     * Carries no previews extra, so handleIntent reads null and the presenter runs in search mode.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PropertiesListActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    /**
     * Key shared by startWithPreviews, which writes it, and handleIntent, which reads it.
     */
    private static final String EXTRA_PREVIEWS = "extra:previews";
    @BindView(R.id.list) ListView listView;

    private HotelAdapter adapter;
    private List<HotelPreview> previews; // hotel previews passed with the intent (null when none)
    private String searchTitle; // title shown in the toolbar (can be null)

    PropertiesListPresenter presenter;

    AppComponent appComponent;

    public static void startWithPreviews(final Context context, List<HotelPreview> previews) {
        // The list is copied into an ArrayList because the intent extra needs one. A null list
        // throws NullPointerException in the copy constructor.
        final Intent newIntent = newIntent(context).putExtra(EXTRA_PREVIEWS, new ArrayList<>(previews));
        context.startActivity(newIntent);
    }

    /**
     * With no URL, or when the image fails to load, the text title is shown instead and
     * toolbarLogo is dropped. On a successful load no text title is set here.
     */
    private void loadToolbarLogo(String logoUrl) {
        if (logoUrl != null) {
            ImageLoader.getInstance().displayImage(logoUrl, toolbarLogo, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    setTitleFromHotel();
                    toolbarLogo = null;
                }
            });
        } else {
            setTitleFromHotel();
            toolbarLogo = null;
        }
    }

    @Override
    public void openSignIn(HotelPreview preview) {
        SignInActivity.startForResult(this, preview);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Null when the activity was started through newIntent or start; the presenter uses that
        // to choose search mode.
        previews = intent.getParcelableArrayListExtra(EXTRA_PREVIEWS);
    }

    @Override
    public void showHotels(List<? extends HotelBase> hotels) {
        // Relies on the adapter built in onContentChanged, which runs from setContentView before
        // the presenter can call this.
        adapter.setItems(hotels);
    }

    @Override
    protected void beforeCreate() {
        // Fills presenter and appComponent through the service factory's injector; both must be
        // set before onCreate uses them.
        RalvaRen.getInstance()
                .getServiceFactory()
                .propertiesListInjector(new ActivityModule(this))
                .inject(this);
    }

    @Override
    protected void setTitleFromHotel() {
        // searchTitle is passed with the search-result string as the default; searchTitle is null
        // in preview mode, where showTitle receives null.
        setToolbarTitle(ObjectUtils.orDefault(searchTitle, getString(R.string.title_activity_hotel_search_result)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first; only results it reports as unhandled reach the
        // base class.
        if (!presenter.handleActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs from setContentView and again on each inventory event. Each run replaces the adapter
     * with an empty one, so items must be pushed again afterwards.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        showToolbarLogo();
        adapter = new HotelAdapter(this);
        listView.setAdapter(adapter);
        listView.setDivider(null);

        PropertySelectionScreenBranding propertySelectionBranding = appComponent.getBranding().propertyGroupBranding()
                .propertySelectionBranding();

        listView.setBackgroundColor(propertySelectionBranding.backgroundColor());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_list);
        enableNavColor();
        EnvironmentConfig.applyStyle(findViewById(R.id.dev_settings), this);

        // Order matters here. setPreviews calls refreshView, which needs an attached view.
        // restoreState runs afterwards and only brings back the hotel pending sign-in.
        presenter.attachView(this);
        presenter.setPreviews(previews);
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }

        // Registered for InventoryChangedEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Detaching also unregisters the presenter from EventBus, so it stops reacting to update
        // events.
        presenter.detachView(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, as the method name requests from EventBus. The adapter is
     * rebuilt first, then the same previews are handed over so the presenter refills it.
     */
    public void onEventMainThread(InventoryChangedEvent event){
        onContentChanged();
        presenter.setPreviews(previews);
    }

    @OnItemClick(R.id.list)
    void onPropertyClick(AdapterView<?> adapterView, final View view, int position, long id) {
        // The clicked position is resolved through the current adapter, so it matches the rows
        // last passed to showHotels.
        presenter.onHotelClick(adapter.getItem(position));
    }

    @Override
    public void showTitle(String title, String logoUrl) {
        searchTitle = title;
        loadToolbarLogo(logoUrl);
        // Up navigation is turned off whenever the presenter sets the title.
        helper.setHomeAsUpEnabled(false);
    }

    @Override
    public void openLoading(HotelBase hotel) {
        LoadingActivity.start(this, hotel);
    }

    @Override
    public void openMain() {
        MainActivity.startNewTask(this);
    }
}
