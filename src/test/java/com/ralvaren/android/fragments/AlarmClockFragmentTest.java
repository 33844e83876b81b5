package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The Key tab in lock mode: the alarm clock sets an alarm that rings in AlarmReceiverActivity until Stop. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockFragmentTest extends AppTest {

    @Test
    public void lockedKeyTabSetsAlarmThatRingsUntilStopped() throws Exception {
        AppSettings.getInstance().setLockHotel(true);
        MainActivity main = MainScreens.open(101, false, null).get();
        main.findViewById(R.id.profileTab).performClick();
        MainScreens.idle(300);
        assertTrue(MainScreens.shown(main) instanceof AlarmClockFragment);
        // Readable on the dark background: the clock's time and date are light.
        for (int id : new int[]{R.id.textViewTime, R.id.textViewDate, R.id.textViewTime1}) {
            assertTrue(Color.luminance(((TextView) main.findViewById(id)).getCurrentTextColor()) > 0.8f);
        }

        main.findViewById(R.id.textViewTime1).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("7:30 AM", ((TextView) main.findViewById(R.id.textViewTime1)).getText().toString());
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis(AppSettings.getInstance().getAlarmTime1());
        assertEquals(7 * 60 + 30, set.get(Calendar.HOUR_OF_DAY) * 60 + set.get(Calendar.MINUTE));
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(
                (AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm.getAlarmClockInfo());

        // The device's alarm volume is up and its alarm sound plays.
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        alarm.operation.send();
        AlarmReceiverActivity ringing = Robolectric.buildActivity(AlarmReceiverActivity.class,
                StartedActivities.await(AlarmReceiverActivity.class)).setup().get();
        assertTrue(player[0].isPlaying());

        long now = SystemClock.uptimeMillis();
        ringing.findViewById(R.id.stopAlarm).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(player[0].isPlaying());
        assertTrue(ringing.isFinishing());
    }
}
