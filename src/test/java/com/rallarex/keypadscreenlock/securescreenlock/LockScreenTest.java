package com.rallarex.keypadscreenlock.securescreenlock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rallarex.keypadscreenlock.securescreenlock.activities.MainActivity;
import com.rallarex.keypadscreenlock.securescreenlock.activities.SetThemeActivity;
import com.rallarex.keypadscreenlock.securescreenlock.adapters.ThemeAdapter;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.rallarex.keypadscreenlock.securescreenlock.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    // the phone's call log and SMS store, with as many rows as a test gives each authority
    public static class Store extends ContentProvider {
        static final Map<String, Integer> rows = new HashMap<String, Integer>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows.get(uri.getAuthority()); i++) {
                cursor.addRow(new Object[]{i});
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        mediaPlays();
        AppConfig.callActive = false;
    }

    static MainActivity lock() {
        MainActivity lock = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return lock;
    }

    static void type(MainActivity lock, String keys) {
        for (char key : keys.toCharArray()) {
            click(lock.viewPager, key == 'x' ? "crossBtn" : "tv" + key);
        }
    }

    @Test
    public void theSavedPasscodeOrElseTheDefaultUnlocks() {
        MainActivity lock = lock();
        type(lock, "1234");
        assertTrue(lock.isFinishing());
        prefs().edit().putString("passcode", "2580").commit();
        lock = lock();
        type(lock, "1234");
        assertFalse(lock.isFinishing());
        type(lock, "2580");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aWrongPasscodeResetsTheDotsAndKeepsTheLock() {
        MainActivity lock = lock();
        type(lock, "123");
        assertEquals(R.drawable.filled_circle, shadowOf(lock.viewPager.findViewById(R.id.dot2).getBackground()).getCreatedFromResId());
        type(lock, "9");
        assertFalse(lock.isFinishing());
        for (int id : new int[]{R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3}) {
            assertEquals(R.drawable.hollow_circle, shadowOf(lock.viewPager.findViewById(id).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void theCrossKeyDeletesTheLastDigitOrGoesBackToTheClock() {
        MainActivity lock = lock();
        lock.viewPager.setCurrentItem(1);
        type(lock, "15x234");
        assertTrue(lock.isFinishing());
        lock = lock();
        lock.viewPager.setCurrentItem(1);
        type(lock, "x");
        assertEquals(0, lock.viewPager.getCurrentItem());
    }

    @Test
    public void missedCallsAndUnreadMessagesShowWithTheirCountsOnlyWhenThereAreAny() {
        Robolectric.setupContentProvider(Store.class, "call_log");
        Robolectric.setupContentProvider(Store.class, "sms");
        Store.rows.put("call_log", 2);
        Store.rows.put("sms", 0);
        MainActivity lock = lock();
        assertEquals(View.VISIBLE, lock.viewPager.findViewById(R.id.miss_call_layout).getVisibility());
        assertEquals("2", ((TextView) lock.viewPager.findViewById(R.id.tv_unread_misscall)).getText().toString());
        assertEquals(View.GONE, lock.viewPager.findViewById(R.id.msg_layout).getVisibility());
        click(lock.viewPager, "miss_call_layout");
        assertEquals(CallLog.Calls.CONTENT_URI, started(lock).getData());
        assertEquals(1, lock.viewPager.getCurrentItem());
        Store.rows.put("call_log", 0);
        Store.rows.put("sms", 3);
        lock = lock();
        assertEquals(View.GONE, lock.viewPager.findViewById(R.id.miss_call_layout).getVisibility());
        assertEquals("3", ((TextView) lock.viewPager.findViewById(R.id.tv_unread_msg)).getText().toString());
    }

    @Test
    public void aKeyPlaysTheTypingSoundWhenSoundIsOn() {
        MainActivity lock = lock();
        type(lock, "1");
        assertFalse(lock.typingSound.isPlaying());
        prefs().edit().putBoolean("SoundEnable", true).commit();
        lock = lock();
        type(lock, "1");
        assertTrue(lock.typingSound.isPlaying());
    }

    @Test
    public void aCallClosesTheLockScreen() {
        MainActivity lock = lock();
        lock.sendBroadcast(new Intent("com.lock.call"));
        idle();
        assertFalse(lock.isFinishing());
        AppConfig.callActive = true;
        lock.sendBroadcast(new Intent("com.lock.call"));
        idle();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void thePickedThemeIsTheLockScreensBackground() {
        SetThemeActivity themes = openFromSettings(2, SetThemeActivity.class);
        GridView grid = (GridView) themes.findViewById(R.id.gridview);
        assertEquals(ThemeAdapter.THEMES.length, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, prefs().getInt("theme_bg", 0));
        assertTrue(themes.isFinishing());
        int picked = ((ColorDrawable) themes.getDrawable(ThemeAdapter.THEMES[2])).getColor();
        assertEquals(picked, ((ColorDrawable) lock().viewPager.getBackground()).getColor());
    }
}
