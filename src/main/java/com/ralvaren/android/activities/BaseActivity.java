package com.ralvaren.android.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvaren.android.common.ActivityHelper;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.production.R;

import unnamed.ColorUtils;
import unnamed.Logger;

/**
 * Base activity class. All activity should extend this
 * if possible.
 */
public abstract class BaseActivity extends AppCompatActivity
{
	private Unbinder unbinder;

	private boolean navColorEnabled;
	
	@BindView(R.id.toolbar)
	protected Toolbar toolbar;
	@BindView(R.id.toolbar_logo)
	protected ImageView toolbarLogo;

	private boolean resumed = false; 
	public final ActivityHelper helper = new ActivityHelper(this);
	
	/**
	 * Shared by every activity in the process. It counts the resumed ones, so 0 to 1 marks the app
	 * coming to the foreground and 1 to 0 marks it going to the background.
	 */
	private static int resumedCount = 0;
	

	/**
	 * Colors the action bar with the branding color; on Lollipop and later the status bar gets a
	 * darkened version of it.
	 */
	private void applyBarColors()
	{
		int color = AppComponent.from(this).getBranding().propertyBranding().navigationBarBackgroundColor();

		if (getSupportActionBar() != null)
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

		// setStatusBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			color = ColorUtils.darker(color);
			getWindow().setStatusBarColor(color);
		}
	}

	/**
	 * Logs the class name of the activity, and the event
	 * which just happened.
	 * @param AppLiftcycleEvent
	 */
	private void logLifecycle(String AppLiftcycleEvent)
	{		
		Logger.forTag("Alice-Activity").log("%s-%s", this.getClass().getName(), AppLiftcycleEvent);
	}

	/**
	 * True only between onResume and onPause.
	 */
	public boolean isActivityResumed()
	{
		return resumed;
	}

	/**
	 * Shows the logo when the layout has one; otherwise falls back to a title taken from the
	 * hotel.
	 */
	public void showToolbarLogo()
	{
		if (toolbarLogo != null)
		{
			toolbarLogo.setVisibility(View.VISIBLE);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		else
		{
			setTitleFromHotel();
		}
	}
	
	protected void setTitleFromHotel()
	{
		// With no hotel, the app name is used as the title.
		HotelBase hotel = Hotel.from(this);
		
		String title;
		
		if (hotel != null)
			title = hotel.getName();
		else
			title = getString(R.string.app_name);
		
		setToolbarTitle(title);
	}

	/**
	 * Whether or not the action bar and status bar should be colored
	 * with the property branding color.
	 */
	public void enableNavColor()
	{
		navColorEnabled = true;
	}
	

	/** Sets title of Toolbar */
	public void setToolbarTitle(CharSequence title)
	{
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		
		if (toolbarLogo != null)
			toolbarLogo.setVisibility(View.GONE);
	}

	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
		// Runs after every setContentView, so the bound fields are set only once the layout
		// exists.
		unbinder = ButterKnife.bind(this);

		if (toolbar != null)
			setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Called after binding, so handleIntent overrides can use the toolbar fields.
		handleIntent(getIntent());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate, so no state has been restored and no layout is set yet.
		beforeCreate(); //Hook before

		//Super on create
		super.onCreate(savedInstanceState);
		
		//Log the lifecycle event
		logLifecycle("onCreate");

		GuestAnalytics.init(this);
	}

	/**
	 * Hook method for preparing before calling super('s) onCreate method
	 */
	protected void beforeCreate() { }
	


	/**
	 * Hook method for when the activity is created and existing intent
	 * is present, or when the activity receives a new intent from
	 * onNewIntent.
	 * @param intent
	 */
	protected void handleIntent(Intent intent)
	{
		// Default doesnt do anything
	}
	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		logLifecycle("onDestroy");

		if (resumedCount == 0)
			GuestAnalytics.AppLifecycleEvents.onClose();

		GuestAnalytics.flush();

		// Release the view bindings
		unbinder.unbind();
	}
	
	/**
	 * Update current intent with latest intent received
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent() calls return the latest one.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The toolbar home button behaves like back.
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		logLifecycle("onPause");

		--resumedCount;

		if (resumedCount == 0)
			GuestAnalytics.AppLifecycleEvents.onBackground();

		resumed = false;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// The flag is read here, so enableNavColor must be called during onCreate to take effect.
		if (navColorEnabled)
			applyBarColors();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		logLifecycle("onRestart");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		logLifecycle("onResume");

		++resumedCount;

		if (resumedCount == 1)
			GuestAnalytics.AppLifecycleEvents.onForeground();

		resumed = true;

		helper.onActivityResumed();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		logLifecycle("onStart");
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();

		logLifecycle("onStop");
	}
}
