/*
 * Loading screen shown while a hotel's data is fetched: it displays the hotel background with a
 * zoom animation and a welcome HTML page, then leads on to the main screen. start packs the
 * hotel's id, name, background URL and welcome template into the Intent, which onCreate reads back
 * before starting a HotelLoadTask. The task reports to onHotelLoaded, which sets LOADED when a
 * welcome template exists, so the user taps the label to continue, and LOADED_AUTO_SHOW otherwise.
 * Status changes redraw only while resumed; onResume always redraws, so a result that arrives
 * while paused takes effect on return.
 */
package com.ralvaren.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.network.HotelLoadTask;
import com.ralvaren.android.production.R;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import unnamed.MessageToaster;

/**
 * Shows the hotel background and welcome text while the
 * hotel information is loading.
 */
public class LoadingActivity extends BaseActivity implements HotelLoadTask.HotelLoadListener
{
	private String hotelName;
	private long hotelId;
	private String hotelBackgroundUrl;
	private String welcomeTemplate; // Contains mobile welcome template HTML content
	private Animation zoomAnimation;
	
	@BindView(R.id.hotel_background_iv)
	AliceImageView hotelBackgroundIV;
	@BindView(R.id.status_label)
	TextView textView;
	@BindView(R.id.welcome_webview)
	WebView webView; // This web view displays mobile welcome template

	// LOADED waits for the user to tap the label (a welcome template is shown),
	// LOADED_AUTO_SHOW opens the main screen right away
	private enum LoadingStatus { LOADING, LOADED, LOADED_AUTO_SHOW }
	/**
	 * Saved across recreation by its ordinal, so reordering the enum would change what a restored
	 * value means.
	 */
	private LoadingStatus status;

	private boolean activityResumed = false;
	
	public LoadingActivity() {
		this.status = LoadingStatus.LOADING;
	}

	/**
	 * Ignores repeats, so the same status does not redraw the label or open the main screen twice;
	 * while paused, the change waits for onResume.
	 */
	private void setStatus(LoadingStatus newStatus) {
		if (this.status == newStatus) return;
		this.status = newStatus;

		if (activityResumed) updateStatusView();
	}

	private void openMainActivity() {
		MainActivity.startNewTask(this);
	}

	/**
	 * Start the loading activity
	 * @param context
	 * @param info
	 */
	public static void start(Context context, HotelBase info)
	{
		context.startActivity(new Intent(context, LoadingActivity.class)
				.putExtra("EXTRA_HOTEL_ID", info.getId())
				.putExtra("EXTRA_HOTEL_NAME", info.getName())
				.putExtra("EXTRA_HOTEL_BG_URL", info.getBackgroundUrl())
				.putExtra("EXTRA_HOTEL_WELCOME_MOBILE_TEMPLATE", info.getWelcomeMobileTemplate())
		);
	}

	private void updateStatusView() {
		switch (status) {
			case LOADING:
			case LOADED_AUTO_SHOW:
				textView.setText(R.string.loading_loading);
				textView.setOnClickListener(null);
			break;
			case LOADED:
				textView.setText(R.string.loading_loaded);
				textView.setBackgroundResource(R.drawable.white_border_rounded); // Add back so we can see better
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openMainActivity();
					}
				});
			break;
			default:
				throw new IllegalArgumentException("Unknown Status: " + status);
		}

		// Runs on every redraw in the auto-show state, which includes each onResume.
		if (status == LoadingStatus.LOADED_AUTO_SHOW)
			openMainActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Super on-create
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		
		// Read the Activity's extras
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras bundle, the id stays 0 and the strings stay null, so the default
			// welcome text is shown and the task is started with id 0.
			hotelId = bundle.getLong("EXTRA_HOTEL_ID");
			hotelName = bundle.getString("EXTRA_HOTEL_NAME");
			hotelBackgroundUrl = bundle.getString("EXTRA_HOTEL_BG_URL");
			welcomeTemplate = bundle.getString("EXTRA_HOTEL_WELCOME_MOBILE_TEMPLATE");
		}

		// Load the bg animation
		zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom);

		// Load the bg - which animates once the image is ready
		hotelBackgroundIV.setImageUrl(hotelBackgroundUrl);
		
		// If setImageUrl left a drawable in place, the zoom starts now; otherwise it waits for the
		// listener's onLoadingComplete.
		if (hotelBackgroundIV.getDrawable() != null)
		{
			hotelBackgroundIV.startAnimation(zoomAnimation);
		}
		else
		{
			hotelBackgroundIV.setLoadingListener(new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
					// The field is re-read and null-checked because unbinding in onDestroy clears
					// it, and the image may finish loading after that.
					ImageView backgroundView = hotelBackgroundIV;
					if (backgroundView != null)
						backgroundView.startAnimation(zoomAnimation);
				}
			});
		}

		status = LoadingStatus.LOADING;

		if (savedInstanceState != null) {
			// Restores the status saved in onSaveInstanceState, so a loaded state survives
			// recreation while the load task below is started again.
			status = LoadingStatus.values()[savedInstanceState.getInt("STATE_STATUS")];
		}
		
		// Load HTML content from welcomeTemplate to our webView
		String welcomeBody = welcomeTemplate;

		// An empty or missing template falls back to a default page formatted with the hotel name.
		if (TextUtils.isEmpty(welcomeTemplate))
			welcomeBody = getString(R.string.loading_welcome_default_fmt, hotelName);

		webView.loadDataWithBaseURL(null, welcomeBody, "text/html", "utf-8", null);
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Load the hotel
		HotelLoadTask task = new HotelLoadTask(this, false, hotelId, true, this);
		// Runs on the thread pool so the load does not queue behind other AsyncTasks on the
		// default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityResumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityResumed = true;

		// Redraws unconditionally, picking up any status set while paused.
		updateStatusView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_STATUS", status.ordinal());
	}

	@Override
	public void onHotelLoaded(Hotel hotel) {
		// A failed load shows a toast and leaves the status at LOADING, so the label keeps the
		// loading text and the main screen is never opened.
		if (hotel == null) {
			MessageToaster.make(R.string.fail_to_your_load_hotel).show(this);
			return;
		}

		if (!TextUtils.isEmpty(welcomeTemplate)) {
			setStatus(LoadingStatus.LOADED);
		} else {
			setStatus(LoadingStatus.LOADED_AUTO_SHOW);
		}
	}
}
