/*
 * Reacts to a broadcast by reading the "MyPrefs" flags. When sound is enabled it prepares a lock
 * sound player, and when locking is enabled it starts the background service that watches the
 * screen and calls. Both flags default to false, so with no saved settings it does nothing.
 */
package com.rallarex.keypadscreenlock.securescreenlock.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import com.rallarex.keypadscreenlock.securescreenlock.R;

public class MyBootReceiver extends BroadcastReceiver {
    public MediaPlayer ringtonePlayer;
    // SharedPreferences to retrieve and hold the Boolean value
    SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent serviceIntent;

        prefs =context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("SoundEnable", false)) {
            ringtonePlayer=MediaPlayer.create(context, R.raw.phone_lock);
           }
        if (prefs.getBoolean("LockEnable", false)) {
            Log.e("MyBootReceiver", "init Service is already running in BootReceiver");
            // start the Service
            serviceIntent = new Intent(context, service.class);
            // startService is called on each broadcast; if the service is already running it is
            // not created again, and only its onStartCommand runs.
            context.startService(serviceIntent);}
    }
}
