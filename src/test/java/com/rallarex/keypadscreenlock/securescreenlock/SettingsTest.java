package com.rallarex.keypadscreenlock.securescreenlock;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.rallarex.keypadscreenlock.securescreenlock.activities.PrivacyActivity;
import com.rallarex.keypadscreenlock.securescreenlock.activities.SetPasswordActivity;
import com.rallarex.keypadscreenlock.securescreenlock.activities.SetThemeActivity;
import com.rallarex.keypadscreenlock.securescreenlock.activities.SetttingActivity;
import com.rallarex.keypadscreenlock.securescreenlock.activities.UserGuideActivity;
import com.rallarex.keypadscreenlock.securescreenlock.services.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.rallarex.keypadscreenlock.securescreenlock.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static CheckBox box(SetttingActivity settings, int position) {
        return (CheckBox) row(settings, position).findViewById(R.id.isEnabled);
    }

    @Test
    public void rowsOpenTheirScreens() {
        SetttingActivity settings = settings();
        Class<?>[] screens = {null, SetPasswordActivity.class, SetThemeActivity.class, null, null,
                UserGuideActivity.class, PrivacyActivity.class};
        for (int position = 0; position < screens.length; position++) {
            row(settings, position).performClick();
            if (screens[position] == null) {
                assertNull("row " + position, started(settings));
            } else {
                assertEquals(screens[position].getName(), started(settings).getComponent().getClassName());
            }
        }
    }

    @Test
    public void enablingTheLockWithNoPasscodeOpensThePasscodeScreen() {
        SetttingActivity settings = settings();
        box(settings, 0).performClick();
        assertEquals(SetPasswordActivity.class.getName(), started(settings).getComponent().getClassName());
        assertFalse(prefs().getBoolean("LockEnable", false));
        assertNull(shadowOf(settings).getNextStartedService());
    }

    @Test
    public void enablingTheLockStartsTheServiceAndDisablingStopsIt() {
        prefs().edit().putBoolean("passcodeSeted", true).commit();
        SetttingActivity settings = settings();
        box(settings, 0).performClick();
        assertTrue(prefs().getBoolean("LockEnable", false));
        assertEquals(service.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
        box(settings, 0).performClick();
        assertFalse(prefs().getBoolean("LockEnable", false));
        assertEquals(service.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theListShowsTheSavedStatesWhenItComesBack() {
        ActivityController<SetttingActivity> controller = Robolectric.buildActivity(SetttingActivity.class).setup();
        idle();
        assertFalse(box(controller.get(), 0).isChecked());
        // as SetPasswordActivity leaves it when a first passcode is set
        prefs().edit().putBoolean("passcodeSeted", true).putBoolean("LockEnable", true).commit();
        controller.pause().resume();
        idle();
        assertTrue(box(controller.get(), 0).isChecked());
        assertEquals(service.class.getName(), shadowOf(controller.get()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void soundBoxSavesTheChoice() {
        SetttingActivity settings = settings();
        box(settings, 3).performClick();
        assertTrue(prefs().getBoolean("SoundEnable", false));
        box(settings, 3).performClick();
        assertFalse(prefs().getBoolean("SoundEnable", false));
    }

    @Test
    public void aReusedRowShowsAndChangesOnlyItsOwnSetting() {
        prefs().edit().putBoolean("passcodeSeted", true).putBoolean("LockEnable", true).commit();
        SetttingActivity settings = settings();
        ListView list = (ListView) settings.findViewById(R.id.settings_list);
        // the list hands the sound row's view back for the lock row, and the lock row's for the sound row
        View lockRow = list.getAdapter().getView(0, row(settings, 3), list);
        assertTrue(((CheckBox) lockRow.findViewById(R.id.isEnabled)).isChecked());
        assertFalse(prefs().getBoolean("SoundEnable", false));
        View soundRow = list.getAdapter().getView(3, row(settings, 0), list);
        assertFalse(((CheckBox) soundRow.findViewById(R.id.isEnabled)).isChecked());
        assertTrue(prefs().getBoolean("LockEnable", false));
    }

    @Test
    public void privacyPageLoadsThePolicy() {
        PrivacyActivity privacy = openFromSettings(6, PrivacyActivity.class);
        assertEquals("http://www.lockscreen-app.example/keypadlockscreen.txt",
                shadowOf((WebView) privacy.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void userGuidePagesThroughFourPagesAndCloses() {
        FragmentActivity guide = openFromSettings(5, UserGuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            idle();
            View view = guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
            assertEquals("page " + page, page == 3 ? View.VISIBLE : View.GONE, view.findViewById(R.id.btn_next).getVisibility());
            if (page == 3) {
                click(view, "btn_cross");
            }
        }
        assertTrue(guide.isFinishing());
    }
}
