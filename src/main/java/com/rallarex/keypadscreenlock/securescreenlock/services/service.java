/*
 * Runs as a long-lived service that replaces the system keyguard while it is alive. On create it
 * disables the keyguard, registers a ScreenStateReceiver for screen on, screen off and boot, and
 * listens for phone call state. The inner call listener shares the receiverRegistered flag and
 * AppConfig.callActive. A ringing or answered call unregisters the screen receiver and broadcasts
 * "com.lock.call" so ScreenLock closes. The return to idle re-registers the receiver and reopens
 * MainActivity. onDestroy unregisters the receiver, stops listening and restores the keyguard.
 */
package com.rallarex.keypadscreenlock.securescreenlock.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rallarex.keypadscreenlock.securescreenlock.activities.MainActivity;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

public class service extends Service {

    private BroadcastReceiver screenReceiver;
    private IntentFilter screenFilter;
    /**
     * Tracks whether screenReceiver is registered right now, so it is never unregistered twice;
     * unregistering a receiver that is not registered throws.
     */
    private boolean receiverRegistered;
    /**
     * Kept for the service's lifetime because the same lock object must re-enable the keyguard in
     * onDestroy.
     */
    private KeyguardManager.KeyguardLock kl;
    private CallStateListener phoneStateListener;
    SharedPreferences prefs;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard stays disabled until reenableKeyguard is called on this same object.
        kl = km.newKeyguardLock("IN");
        kl.disableKeyguard();

        // register the screen state receiver
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        screenReceiver = new ScreenStateReceiver();
        registerReceiver(screenReceiver, screenFilter);
        receiverRegistered = true;


        phoneStateListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call-state callbacks arrive on the looper of the thread that created the listener, which
        // here is the main thread.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        Log.e("MyBootReceiver", "init BootReceiver");

        // Sends a custom broadcast as the service goes down, before its own receivers are torn
        // down.
        final Intent broadcastIntent = new Intent("com.android.techtrainner");
        sendBroadcast(broadcastIntent);

        // Skips unregistering when a call in progress has already removed the receiver.
        if (receiverRegistered)
            unregisterReceiver(screenReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Hands the system keyguard back.
        kl.reenableKeyguard();
        super.onDestroy();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);



    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Service", "task onStartCommand" + intent);
        // START_STICKY asks the system to recreate the service after it is killed; that restart
        // calls onStartCommand with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("Service", "task removed now");
        super.onTaskRemoved(rootIntent);
    }


    // closes the lock screen during calls and shows it again once the call has ended
    class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Exceptions are caught and logged so a failure in call handling does not reach the
            // process-wide uncaught exception handler.
            try {
                // All call handling depends on LockEnable, which is read fresh from prefs on each
                // state change.
                if (prefs.getBoolean("LockEnable", false)) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        Log.e("InitActivity", "init CALL_STATE_RINGING");
                        AppConfig.callActive = true;
                        // callActive is set before the broadcast so that ScreenLock's receiver
                        // sees true and finishes.
                        sendBroadcast(new Intent("com.lock.call"));
                        if (receiverRegistered)
                            unregisterReceiver(screenReceiver);
                        // Ringing and then answering gives two events. RINGING unregisters the
                        // receiver and sets the flag false, so OFFHOOK skips the unregister.
                        receiverRegistered = false;
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        AppConfig.callActive = true;
                        Log.e("InitActivity", "init CALL_STATE_OFFHOOK");
                        sendBroadcast(new Intent("com.lock.call"));
                        if (receiverRegistered)
                            unregisterReceiver(screenReceiver);
                        receiverRegistered = false;
                    } else if ((state == TelephonyManager.CALL_STATE_IDLE) && AppConfig.callActive) {
                        AppConfig.callActive = false;
                        Log.e("InitActivity", "init CALL_STATE_IDLE");

                        // Re-registers with the same filter built in onCreate.
                        registerReceiver(screenReceiver, screenFilter);
                        receiverRegistered = true;
                        // Reopens the lock UI after the call; NEW_TASK is needed when a service
                        // starts an activity.
                        Intent intent = new Intent(service.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            } catch (Exception ex) {
                Log.e("InitActivity", "init Exception" + ex);
                ex.printStackTrace();
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    }



}
