/*
 * Runs an alarm clock screen with a live clock and date, three independent alarm slots, a melody
 * chooser and an embedded weather forecast. Alarm times live in AppSettings, where 0 means an
 * empty slot. Tapping a slot's time or bell either opens a time picker and schedules a system
 * alarm, or clears the slot and cancels it; schedule and cancel are paired through a request code
 * of slot number times 10000. Lifecycle order matters: onAttach fetches settings, onCreate creates
 * the Handler and AlarmManager, onResume starts the one-second clock tick and rebuilds the views,
 * and onPause stops the tick.
 */
package com.ralvaren.android.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.ralvaren.android.common.AlarmReceiver;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.common.UrlBuilder;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.production.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Экран будильника
 */
public class AlarmClockFragment extends HotelFragment2 {

	@BindView(R.id.webView)
	WebView webView;

	@BindView(R.id.textViewTime)
	TextView textViewTime;

	@BindView(R.id.textViewTime1)
	TextView textViewTime1;

	@BindView(R.id.textViewTime2)
	TextView textViewTime2;

	@BindView(R.id.textViewTime3)
	TextView textViewTime3;

	@BindView(R.id.imageButtonTime1)
	ImageButton imageButtonTime1;

	@BindView(R.id.imageButtonTime2)
	ImageButton imageButtonTime2;

	@BindView(R.id.imageButtonTime3)
	ImageButton imageButtonTime3;

	@BindView(R.id.imageButtonMelody)
	ImageButton imageButtonMelody;

	@BindView(R.id.textViewDate)
	TextView textViewDate;

	@BindView(R.id.spinnerMelody)
	Spinner spinnerMelody;

	/**
	 * Tracks which slots this fragment instance has scheduled. The flags start false on each new
	 * instance and are not read back from settings.
	 */
	private boolean alarmOneEnabled = false;
	private boolean alarmTwoEnabled = false;
	private boolean alarmThreeEnabled = false;

	/**
	 * Swallows the first onItemSelected after setupViews, which the spinner fires for the
	 * programmatic setSelection of the stored melody. Without it, every resume would re-save the
	 * saved melody and play it aloud.
	 */
	private boolean ignoreSpinnerSelection = true;

	private Handler handler;

	/**
	 * Created together with ringtoneCursor in getRingtoneTitles. previewRingtone relies on that
	 * call having run, since it indexes the same manager by spinner position.
	 */
	private RingtoneManager ringtoneManager;
	private Cursor ringtoneCursor;

	private AlarmManager alarmManager;
	private AppSettings settings;

	/**
	 * Repaints the clock and posts itself again one second later, so it keeps running until
	 * onPause removes it from the handler.
	 */
	private Runnable clockTicker = new Runnable() {
		public void run() {
			updateClock();
			handler.postDelayed(this, 1000L);
		}
	};

	public static AlarmClockFragment newInstance() {
		return new AlarmClockFragment();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setupViews() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Used further down to size the forecast web view.
		int mScreenHeight = metrics.heightPixels;

		try {
			updateClock();

			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_melody, getRingtoneTitles());
			spinnerAdapter.setDropDownViewResource(R.layout.item_melody);
			spinnerMelody.setAdapter(spinnerAdapter);
			spinnerMelody.setPromptId(R.string.select_alarm_melody);
			// Restores the stored melody index; the selection callback this causes is absorbed by
			// ignoreSpinnerSelection.
			spinnerMelody.setSelection(settings.getAlarmMelody());
			spinnerMelody.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (!ignoreSpinnerSelection) {
						saveMelodyIndex(position);
						previewRingtone(position);
					}
					// Cleared after every callback, so only the first one after a resume is
					// skipped.
					ignoreSpinnerSelection = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			imageButtonMelody.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = spinnerMelody.getSelectedItemPosition();
					previewRingtone(position);
				}
			});

			// The time label and the bell button of each slot call onAlarmTimeClicked with the
			// same slot number, so either one toggles that slot.
			textViewTime1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAlarmTimeClicked(1);
				}
			});

			textViewTime2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAlarmTimeClicked(2);
				}
			});

			textViewTime3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAlarmTimeClicked(3);
				}
			});

			imageButtonTime1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAlarmTimeClicked(1);
				}
			});

			imageButtonTime2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAlarmTimeClicked(2);
				}
			});

			imageButtonTime3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAlarmTimeClicked(3);
				}
			});

			// A stored time of 0 means the slot is empty and shows the placeholder; otherwise the
			// bell icon and the formatted time are shown. In the empty branch the button
			// background is left as it was.
			if (getAlarmTime(1) != 0) {
				imageButtonTime1.setBackgroundResource(R.drawable.bell);
				showTime(textViewTime1, DateTimeUtils.formatTimeAmPm(getAlarmTime(1)));
			} else {
				showTime(textViewTime1, null);
			}

			if (getAlarmTime(2) != 0) {
				imageButtonTime2.setBackgroundResource(R.drawable.bell);
				showTime(textViewTime2, DateTimeUtils.formatTimeAmPm(getAlarmTime(2)));
			} else {
				showTime(textViewTime2, null);
			}

			if (getAlarmTime(3) != 0) {
				imageButtonTime3.setBackgroundResource(R.drawable.bell);
				showTime(textViewTime3, DateTimeUtils.formatTimeAmPm(getAlarmTime(3)));
			} else {
				showTime(textViewTime3, null);
			}

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
			// One eighth of the screen height, e.g. 240 px on a display 1920 px tall.
			params.height = mScreenHeight / 8;
			webView.setLayoutParams(params);

			// disable scroll on touch
			webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Consuming only ACTION_MOVE blocks scrolling, while taps and other events
					// still reach the page.
					return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
			});

			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.setBackgroundColor(Color.BLACK);
			Hotel hotel = Hotel.from(getActivity());
			// The forecast loads only when both coordinates are present; otherwise the web view
			// stays empty on its black background.
			if (hotel.getLng() != null && hotel.getLat() != null) {
				final String url = UrlBuilder.buildForecastEmbedUrl(hotel.getLat().floatValue(), hotel.getLng().floatValue());
				webView.loadUrl(url);
			}
		} catch (Exception ex) {
			// Any failure above is only printed, and the rest of the setup for this resume is left
			// undone.
			ex.printStackTrace();
		}
	}

	/**
	 * Returns 0, meaning no alarm, for numbers outside 1 to 3, whereas the other per-slot helpers
	 * throw.
	 */
	private long getAlarmTime(int alarmNumber) {
		switch (alarmNumber) {
		case 1:
			return settings.getAlarmTime1();
		case 2:
			return settings.getAlarmTime2();
		case 3:
			return settings.getAlarmTime3();
		default:
			return 0;
		}
	}

	private boolean isAlarmEnabled(int alarmNumber) {
		switch (alarmNumber) {
		case 1:
			return alarmOneEnabled;
		case 2:
			return alarmTwoEnabled;
		case 3:
			return alarmThreeEnabled;
		default:
			throw new IllegalArgumentException("Unexpected AlarmNumber: " + alarmNumber);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Must be set here, before onResume calls setupViews, which reads it.
		settings = AppSettings.getInstance();
		// Records when the alarm screen was opened, in the server date-time format; onDetach
		// overwrites it when the fragment leaves.
		settings.setLastTimeUsingAlarm(DateTimeUtils.serverDateTimeFormat.format(new Date()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it exists before onResume posts clockTicker to it.
		handler = new Handler();
		this.alarmManager = (AlarmManager) getActivity().getSystemService(Activity.ALARM_SERVICE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		settings.setLastTimeUsingAlarm("");
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(clockTicker);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first tick comes one second later; setupViews calls updateClock directly so the
		// clock is filled at once.
		handler.postDelayed(clockTicker, 1000L);
		// Reset before setupViews so the spinner's restore callback is skipped again on each
		// resume.
		ignoreSpinnerSelection = true;
		setupViews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// anim_background belongs to the host activity; it is shown and then faded out over two
		// seconds each time this view is created.
		View background = getActivity().findViewById(R.id.anim_background);
		background.setVisibility(View.VISIBLE);
		fadeOutView(background);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_alarm_clock;
	}

	private String[] getRingtoneTitles() {
		try {
			// Reuses the cursor across resumes and queries the ringtone manager again only when
			// there is no cursor or it has been closed.
			if (ringtoneCursor == null || ringtoneCursor.isClosed()) {
				ringtoneManager = new RingtoneManager(getActivity());
				ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
				ringtoneCursor = ringtoneManager.getCursor();
			}

			int count = ringtoneCursor.getCount();
			if (count == 0) {
				return new String[] {};
			}

			String[] result = new String[count];
			for (int i = 0; i < count; i++) {
				// Titles follow cursor order, so a title's index is the position that
				// saveMelodyIndex stores and previewRingtone plays.
				result[i] = ringtoneManager.getRingtone(i).getTitle(getActivity());
			}

			return result;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// On any failure the spinner receives an empty list.
		return new String[] {};
	}

	private void onAlarmTimeClicked(final int alarmNumber) {
		long previousAlarmTime = getAlarmTime(alarmNumber);

		final ImageButton imageButtonTime;
		final TextView timeView;

		switch (alarmNumber) {
		case 1:
			imageButtonTime = imageButtonTime1;
			timeView = textViewTime1;
			break;
		case 2:
			imageButtonTime = imageButtonTime2;
			timeView = textViewTime2;
			break;
		case 3:
			imageButtonTime = imageButtonTime3;
			timeView = textViewTime3;
			break;
		default:
			throw new IllegalArgumentException("Unexpected AlarmNumber: " + alarmNumber);
		}

		// Toggles the slot: an empty slot (0) opens the picker, while a slot that is set is
		// cleared at once without asking.
		if (previousAlarmTime == 0) {
			// Select a time for the alarm

			imageButtonTime.setBackgroundResource(R.drawable.bell);

			// The picker starts at the current hour and minute, in 12-hour mode because the last
			// argument is false.
			final Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);

			TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

					// Keeps today's date and the current seconds and replaces only the hour and
					// minute. scheduleAlarm later zeroes the seconds and moves a past time to the
					// next day.
					Calendar currentTime = Calendar.getInstance();
					currentTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
					currentTime.set(Calendar.MINUTE, minute);
					long newAlarmTime = currentTime.getTimeInMillis();

					saveAlarmTime(alarmNumber, newAlarmTime);

					showTime(timeView, DateTimeUtils.formatTimeAmPm(newAlarmTime));

					// Schedules only if this instance has not already marked the slot as
					// scheduled; the flag is set right after, so the two stay in step.
					if (!isAlarmEnabled(alarmNumber)) {
						scheduleAlarm(alarmNumber);
						setAlarmEnabled(alarmNumber, true);
					}
				}
			}, hour, minute, false);

			dialog.setTitle(R.string.time_picker_title);

			dialog.show();

		} else {
			// Cancel the alarm
			imageButtonTime.setBackgroundResource(R.drawable.bell_taboo);

			// Writing 0 marks the slot as empty, so the next tap opens the picker again.
			saveAlarmTime(alarmNumber, 0);

			showTime(timeView, null);

			// cancelAlarm rebuilds the same PendingIntent that scheduleAlarm registered.
			cancelAlarm(alarmNumber);

			setAlarmEnabled(alarmNumber, false);
		}
	}

	private void saveMelodyIndex(int newMelodyIndex) {
		settings.setAlarmMelody(newMelodyIndex);
	}

	private void saveAlarmTime(int alarmNumber, long time) {
		switch (alarmNumber) {
		case 1:
			settings.setAlarmTime1(time);
			break;
		case 2:
			settings.setAlarmTime2(time);
			break;
		case 3:
			settings.setAlarmTime3(time);
			break;
		default:
			throw new IllegalArgumentException("Unexpected AlarmNumber: " + alarmNumber);
		}
	}

	private void fadeOutView(final View v) {
		AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0);
		fadeAnimation.setInterpolator(new DecelerateInterpolator());
		fadeAnimation.setDuration(2000L);

		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(fadeAnimation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});

		// setAnimation only attaches the animation, which runs on the view's next draw; the
		// listener then hides the view with GONE.
		v.setAnimation(animation);
	}

	private void previewRingtone(int position) {
		try {
			// With this set, getting a new ringtone from the manager stops the one it last
			// returned, so quick repeated previews don't overlap.
			ringtoneManager.setStopPreviousRingtone(true);

			// position must be an index into the manager's cursor, matching the order built in
			// getRingtoneTitles.
			final android.media.Ringtone ringtone = ringtoneManager.getRingtone(position);
			ringtone.play();

			// Stopped 5000 ms later without holding the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					ringtone.stop();
				}
			}, 5000L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setAlarmEnabled(int alarmNumber, boolean enabled) {
		switch (alarmNumber) {
		case 1:
			alarmOneEnabled = enabled;
			break;
		case 2:
			alarmTwoEnabled = enabled;
			break;
		case 3:
			alarmThreeEnabled = enabled;
			break;
		default:
			throw new IllegalArgumentException("Unexpected AlarmNumber: " + alarmNumber);
		}
	}

	private void showTime(TextView timeView, String text) {
		// A null text shows the placeholder at 15 sp; a real time is shown at 30 sp.
		if (text == null) {
			timeView.setText(R.string.placeholder_time);
			timeView.setTextSize(15);
		} else {
			timeView.setText(text);
			timeView.setTextSize(30);
		}
	}

	private void scheduleAlarm(int alarmNumber) {
		long alarmTime = getAlarmTime(alarmNumber);

		Calendar calendar = Calendar.getInstance();
		// Example: a time stored as 07:30:42 today and scheduled at 22:00 becomes 07:30:00 today.
		// That is in the past, so 24 hours are added and the alarm fires at 07:30 tomorrow.
		calendar.setTimeInMillis(alarmTime);
		calendar.set(Calendar.SECOND, 0);

		// Slot 2 gives request code 20000; cancelAlarm must use the same code and an equal intent
		// to reach this pending alarm.
		final int requestCode = alarmNumber * 10000;

		Intent targetIntent = new Intent(getActivity(), AlarmReceiver.class);
		// FLAG_ONE_SHOT lets the pending intent be sent only once, and FLAG_IMMUTABLE makes it
		// immutable.
		PendingIntent pendingOperation = PendingIntent.getBroadcast(this.getActivity().getApplicationContext(), requestCode, targetIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
			// The alarm must ring tomorrow
			calendar.add(Calendar.HOUR, 24);
		}

		long time = calendar.getTimeInMillis();

		// Chooses the scheduling call by platform level: setAlarmClock with no show intent on
		// Lollipop and later, setExact on KitKat, and plain set below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(time, null), pendingOperation);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingOperation);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingOperation);
		}
	}

	private void cancelAlarm(int alarmNumber) {
		final int requestCode = alarmNumber * 10000;

		Intent targetIntent = new Intent(getActivity(), AlarmReceiver.class);
		PendingIntent pendingOperation = PendingIntent.getBroadcast(this.getActivity().getApplicationContext(), requestCode, targetIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		try {
			// Errors from cancelling are printed and otherwise ignored.
			alarmManager.cancel(pendingOperation);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateClock() {
		textViewTime.setText(DateTimeUtils.formatTimeAmPm(System.currentTimeMillis()));

		Date currentDate = new Date(System.currentTimeMillis());
		// Produces text such as "Monday, March 4" in the default locale.
		SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d");
		textViewDate.setText(format.format(currentDate));
	}
}
