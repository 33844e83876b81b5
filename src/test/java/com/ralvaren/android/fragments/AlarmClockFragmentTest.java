/*
 * Checks the Key tab when the hotel is locked. The tab shows AlarmClockFragment, whose time picker
 * stores an alarm time in AppSettings and schedules an alarm-clock alarm; firing that alarm starts
 * AlarmReceiverActivity, which plays a sound until its Stop view is touched. The second test has a
 * content provider report alarm tones that do not include the saved melody index, and expects the
 * default alarm ringtone instead. Both tests raise the alarm stream volume and capture the created
 * MediaPlayer through ShadowMediaPlayer's create listener, so the player can be checked after the
 * activity builds it.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.activities.AlarmReceiverActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.production.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Key tab in lock mode: the alarm clock sets an alarm that rings in AlarmReceiverActivity until Stop. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockFragmentTest extends AppTest {

    /**
     * Lock mode is set before the main screen opens, and the assertion below expects the Key tab
     * to be AlarmClockFragment.
     */
    @Test
    public void lockedKeyTabSetsAlarmThatRingsUntilStopped() throws Exception {
        AppSettings.getInstance().setLockHotel(true);
        MainActivity main = MainScreens.open(101, false, null).get();
        main.findViewById(R.id.profileTab).performClick();
        MainScreens.idle(300);
        assertTrue(MainScreens.shown(main) instanceof AlarmClockFragment);
        // Readable on the dark background: the clock's time and date are light.
        for (int id : new int[]{R.id.textViewTime, R.id.textViewDate, R.id.textViewTime1}) {
            // Color.luminance runs from 0 for black to 1 for white, so a value above 0.8 means
            // near-white text.
            assertTrue(Color.luminance(((TextView) main.findViewById(id)).getCurrentTextColor()) > 0.8f);
        }

        main.findViewById(R.id.textViewTime1).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes a 24-hour hour and a minute. 7 and 30 are shown as 7:30 AM, and the
        // stored time is checked below as 7 * 60 + 30 = 450 minutes past midnight.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("7:30 AM", ((TextView) main.findViewById(R.id.textViewTime1)).getText().toString());
        Calendar set = Calendar.getInstance();
        // Only the hour and minute are compared, because the stored millis also carry a day that
        // depends on when the test runs.
        set.setTimeInMillis(AppSettings.getInstance().getAlarmTime1());
        assertEquals(7 * 60 + 30, set.get(Calendar.HOUR_OF_DAY) * 60 + set.get(Calendar.MINUTE));
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(
                (AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // A non-null AlarmClockInfo shows that the alarm was scheduled as an alarm clock rather
        // than as a plain timed alarm.
        assertNotNull(alarm.getAlarmClockInfo());

        // The device's alarm volume is up and its alarm sound plays.
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // ShadowMediaPlayer needs media info before it can prepare a source. A 60-second duration
        // with no preparation delay lets playback start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The one-element array lets the lambda hand back the player that the activity creates.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        // Sending the scheduled PendingIntent fires the alarm the way the system would; the intent
        // this starts is then used to build the receiver activity.
        alarm.operation.send();
        AlarmReceiverActivity ringing = Robolectric.buildActivity(AlarmReceiverActivity.class,
                StartedActivities.await(AlarmReceiverActivity.class)).setup().get();
        assertTrue(player[0].isPlaying());

        long now = SystemClock.uptimeMillis();
        // Stop is exercised with a raw ACTION_DOWN at (5, 5) dispatched to the view, not with a
        // click.
        ringing.findViewById(R.id.stopAlarm).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(player[0].isPlaying());
        assertTrue(ringing.isFinishing());
    }

    /** The chosen melody is no longer among the device's alarm tones: the alarm rings with the default alarm sound. */
    @Test
    public void alarmWithRemovedMelodyRingsDefaultSound() {
        // Registers the tone provider under the media authority, so the receiver's query for alarm
        // tones gets that provider's rows.
        Robolectric.setupContentProvider(AlarmTones.class, "media");
        // Melody index 3 lies beyond the two tones the provider yields, so no listed tone matches
        // the saved choice.
        AppSettings.getInstance().setAlarmMelody(3);

        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        // Building the activity on its own is enough to start playback; no alarm needs to be
        // scheduled here.
        Robolectric.buildActivity(AlarmReceiverActivity.class).setup();
        assertTrue(player[0].isPlaying());
        // The default alarm URI is wrapped in ShadowMediaPlayer's DataSource form so that it
        // compares equal to the player's source.
        assertEquals(DataSource.toDataSource(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()),
                Shadows.shadowOf(player[0]).getDataSource());
    }

    /** The device's media store: one alarm tone on each volume, so two in all. */
    public static class AlarmTones extends ContentProvider {
        /**
         * Every call returns the same single row, whatever the URI or selection. The row's four
         * values fill the columns of the caller's projection in order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor tones = new MatrixCursor(projection);
            tones.addRow(new Object[]{1L, "Beacon", "Beacon", "beacon"});
            return tones;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created successfully.
            return true;
        }

        /**
         * The provider is only ever queried, so type lookup, insert, delete and update are inert
         * and report nothing changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
