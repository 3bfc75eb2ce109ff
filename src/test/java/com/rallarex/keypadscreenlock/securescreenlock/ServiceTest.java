package com.rallarex.keypadscreenlock.securescreenlock;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.rallarex.keypadscreenlock.securescreenlock.activities.MainActivity;
import com.rallarex.keypadscreenlock.securescreenlock.activities.PinWidget;
import com.rallarex.keypadscreenlock.securescreenlock.activities.SetttingActivity;
import com.rallarex.keypadscreenlock.securescreenlock.services.ScreenStateReceiver;
import com.rallarex.keypadscreenlock.securescreenlock.services.service;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static com.rallarex.keypadscreenlock.securescreenlock.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void setUp() {
        mediaPlays();
        AppConfig.callActive = false;
    }

    String nextStarted() {
        Intent intent = shadowApp.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void screenOffShowsTheLockScreenOnlyWhenTheLockIsOn() {
        Robolectric.buildService(service.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextStarted());
        prefs().edit().putBoolean("LockEnable", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent shown = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shown.getComponent().getClassName());
        MainActivity lock = Robolectric.buildActivity(MainActivity.class, shown).setup().get();
        idle();
        assertEquals(lock.time, ((TextView) lock.viewPager.findViewById(R.id.time)).getText().toString());
        assertEquals(lock.dayName + ", " + lock.date, ((TextView) lock.viewPager.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void screenOffPlaysTheLockSoundWhenSoundIsOn() {
        prefs().edit().putBoolean("SoundEnable", true).commit();
        ScreenStateReceiver receiver = new ScreenStateReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(receiver.player.isPlaying());
    }

    @Test
    public void aCallClosesTheLockAndItShowsAgainAfterwards() {
        prefs().edit().putBoolean("LockEnable", true).commit();
        Robolectric.buildService(service.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertTrue(AppConfig.callActive);
        assertEquals("com.lock.call", shadowApp.getBroadcastIntents().get(0).getAction());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextStarted());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertFalse(AppConfig.callActive);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void theServiceCanStopDuringACall() {
        prefs().edit().putBoolean("LockEnable", true).commit();
        ServiceController<service> running = Robolectric.buildService(service.class).create();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        running.destroy();
        assertEquals("com.android.techtrainner", shadowApp.getBroadcastIntents().get(1).getAction());
    }

    @Test
    public void bootAndTheServicesRestartBroadcastStartItWhenTheLockIsOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowApp.getNextStartedService());
        prefs().edit().putBoolean("LockEnable", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(service.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        ServiceController<service> running = Robolectric.buildService(service.class).create();
        running.destroy();
        idle();
        assertEquals(service.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theWidgetButtonOpensTheSettingsScreen() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(PinWidget.class, R.layout.widget_button_layout);
        shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_button).performClick();
        idle();
        assertEquals(SetttingActivity.class.getName(), nextStarted());
    }
}
