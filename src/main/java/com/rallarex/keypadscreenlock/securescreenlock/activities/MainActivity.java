package com.rallarex.keypadscreenlock.securescreenlock.activities;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.adapters.PasscodePagerAdapter;
import com.rallarex.keypadscreenlock.securescreenlock.adapters.ThemeAdapter;
import com.rallarex.keypadscreenlock.securescreenlock.services.ScreenLock;

import java.text.SimpleDateFormat;
import java.util.Date;

// The lock screen: a clock page and a keypad page in ScreenLock's overlay, over the chosen theme.
public class MainActivity extends ScreenLock {
    public String time;
    public String dayName;
    public String date;
    public MediaPlayer typingSound;
    public ViewPager viewPager;
    MainActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateScreenSize();
        Date now = new Date();
        time = new SimpleDateFormat("h:mm").format(now);
        dayName = new SimpleDateFormat("EEEE").format(now);
        date = new SimpleDateFormat("d MMMM").format(now);
        typingSound = MediaPlayer.create(this, R.raw.typing);

        getLayoutInflater().inflate(R.layout.pager_layout, lockLayout);
        viewPager = (ViewPager) lockLayout.findViewById(R.id.pager);
        int theme = getSharedPreferences("MyPrefs", MODE_PRIVATE).getInt("theme_bg", 0);
        viewPager.setBackgroundResource(ThemeAdapter.THEMES[theme]);
        PasscodePagerAdapter adapter = new PasscodePagerAdapter();
        adapter.setActivity(this);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        typingSound.release();
        super.onDestroy();
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    // shows the missed calls and unread messages, each only when there are any
    public void checkMissedCalls() {
        showCount(PasscodePagerAdapter.missCallLayout, PasscodePagerAdapter.missedCallCountView,
                count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1"));
        showCount(PasscodePagerAdapter.msgLayout, PasscodePagerAdapter.unreadMsgCountView,
                count(Telephony.Sms.Inbox.CONTENT_URI, Telephony.Sms.READ + "=0"));
    }

    int count(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    void showCount(RelativeLayout layout, TextView countView, int count) {
        countView.setText(String.valueOf(count));
        layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    // the inbox and the call log open behind the lock, on the keypad page, and show once it is unlocked
    public void openInbox() {
        openBehindLock(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING));
    }

    public void openCallLog() {
        openBehindLock(new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI));
    }

    void openBehindLock(Intent intent) {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        viewPager.setCurrentItem(1);
    }

    // the right passcode was entered: finishing removes the overlay (ScreenLock.onDestroy)
    public void handleUnlock() {
        finish();
    }
}
