/*
 * Handles boot and screen-off broadcasts. Depending on the "MyPrefs" flags, it plays the lock
 * sound and opens MainActivity in a new task. The service registers it for screen on, screen off
 * and boot, but only boot and screen-off pass the action check, so screen-on does nothing here.
 */
package com.rallarex.keypadscreenlock.securescreenlock.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.activities.MainActivity;

public class ScreenStateReceiver extends BroadcastReceiver {
    // SharedPreferences to retrieve and hold the Boolean value
    SharedPreferences prefs;
    public MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
        {


            // get the saved SharedPreferences to decide on the lock sound and the lock screen
            prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

            if (prefs.getBoolean("SoundEnable", false)) {
                // Releases the previous player before creating a new one, so repeated screen-offs
                // on the same receiver instance do not pile up players.
                if (player != null)
                    player.release();
                // MediaPlayer.create returns an already prepared player, so seekTo and start can
                // follow at once; it returns null if creation fails.
                player = MediaPlayer.create(context,R.raw.phone_lock);
                player.seekTo(0);
                player.start();
            }
            if (prefs.getBoolean("LockEnable", false)) {
                Intent myIntent = new Intent(context, MainActivity.class);
                // NEW_TASK is required because a receiver's context is not an activity.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);
            }

        }
    }
}
