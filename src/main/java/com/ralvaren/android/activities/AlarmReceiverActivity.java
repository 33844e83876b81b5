/*
 * Shows a full-screen alarm screen over the lock screen and plays an alarm sound until the stop
 * button is touched. onCreate first resolves the sound with findAlarmRingtone, which uses the tone
 * index kept in AppSettings and falls back to the default alarm tone. It then wires the stop
 * button and hands the URI to playAlarm. The MediaPlayer created in playAlarm is shared by the
 * stop handler, which stops it and finishes, and by onDestroy, which releases it, so playAlarm has
 * to run in onCreate before either can use the field.
 */
package com.ralvaren.android.activities;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.production.R;

import java.io.IOException;

public class AlarmReceiverActivity extends Activity
{
    private MediaPlayer mediaPlayer;


	/**
	 * Looks up the alarm-type ringtone at the index stored in AppSettings; falls back to the default
	 * alarm sound if the lookup throws or finds no tone at that index.
	 */
	private Uri findAlarmRingtone()
    {
		try
		{
            RingtoneManager ringtoneMgr = new RingtoneManager(this);
            ringtoneMgr.setType(RingtoneManager.TYPE_ALARM);

            Cursor alarmsCursor = ringtoneMgr.getCursor();
            if (alarmsCursor.getCount() != 0 || alarmsCursor.moveToFirst())
            {
            	// The stored setting is a position in the cursor of alarm tones: a value of 2
            	// picks the third tone listed. A null result falls back to the default alarm tone.
            	Uri alarmUri = ringtoneMgr.getRingtoneUri(AppSettings.getInstance().getAlarmMelody());
            	alarmsCursor.close();
            	
            	return alarmUri != null ? alarmUri : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    }

    private void playAlarm(final Context context, final Uri alarmNotification)
    {
        mediaPlayer = new MediaPlayer();
        try
        {
            mediaPlayer.setDataSource(context, alarmNotification);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            
            // Playback starts only when the alarm stream is audible; at zero volume the player
            // gets its data source but is never prepared or started.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0)
            {
                // The stream type is set before prepare, as MediaPlayer requires, so the sound
                // follows the alarm volume rather than the media volume.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        }
        catch (IOException e)
        {
            System.out.println("OOPS");
        }
    }
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Shown above the lock screen
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
			setShowWhenLocked(true);
			setTurnScreenOn(true);
		}
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.alarm);
        
		Uri soundUri = findAlarmRingtone();
		Button stopButton = findViewById(R.id.stopAlarm);
		stopButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				try
		        {
					mediaPlayer.stop();
		        	finish();
		        }
		        catch (Exception e)
		        {
		            e.printStackTrace();
		        }
				// Returning false leaves the touch unconsumed, so the button's own touch handling
				// still runs after the alarm is stopped.
				return false;
			}
		});
		playAlarm(this, soundUri);
	}

	@Override
	protected void onDestroy()
	{
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns false without calling super, so every key press is reported as unhandled and the
		// Activity's default onKeyDown handling is skipped.
		return false;
	}
}
