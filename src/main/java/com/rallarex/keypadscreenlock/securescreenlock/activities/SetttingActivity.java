package com.rallarex.keypadscreenlock.securescreenlock.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.adapters.SettingsListAdapter;
import com.rallarex.keypadscreenlock.securescreenlock.callbacks.BoolCallback;
import com.rallarex.keypadscreenlock.securescreenlock.callbacks.IntCallback;
import com.rallarex.keypadscreenlock.securescreenlock.models.SettingItem;
import com.rallarex.keypadscreenlock.securescreenlock.services.service;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

import java.util.ArrayList;

public class SetttingActivity extends Activity implements IntCallback, BoolCallback {
    SharedPreferences sharedPrefs;
    ListView listView;

    public void measureScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting);
        measureScreen();
        AppConfig.loadInterstitial(this);
        sharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        listView = (ListView) findViewById(R.id.settings_list);
    }

    // rebuilt on each return, so the check boxes show the saved states
    @Override
    protected void onResume() {
        super.onResume();
        boolean lockEnabled = sharedPrefs.getBoolean("LockEnable", false);
        if (lockEnabled) {
            startService(new Intent(this, service.class));
        }
        ArrayList<SettingItem> items = new ArrayList<SettingItem>();
        items.add(new SettingItem("Enable lock", android.R.drawable.ic_lock_lock, 10, 0, true, lockEnabled));
        items.add(new SettingItem("Change passcode", android.R.drawable.ic_menu_edit, 10, 0, false, false));
        items.add(new SettingItem("Theme", android.R.drawable.ic_menu_gallery, 10, 0, false, false));
        items.add(new SettingItem("Lock sound", android.R.drawable.ic_lock_silent_mode_off, 10, 0, true,
                sharedPrefs.getBoolean("SoundEnable", false)));
        items.add(new SettingItem("Sponsored", 0, 10, 0, false, false));
        items.add(new SettingItem("User guide", android.R.drawable.ic_menu_help, 10, 0, false, false));
        items.add(new SettingItem("Privacy policy", android.R.drawable.ic_menu_info_details, 10, 0, false, false));
        listView.setAdapter(new SettingsListAdapter(this, this, R.layout.setting_list_view_item, items));
    }

    // a row was clicked
    @Override
    public void onResult(int position) {
        switch (position) {
            case 1:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, SetThemeActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }

    // the Enable lock box was turned on or off
    @Override
    public void onResult(boolean enable) {
        if (enable && !sharedPrefs.getBoolean("passcodeSeted", false)) {
            startActivity(new Intent(this, SetPasswordActivity.class));
            return;
        }
        sharedPrefs.edit().putBoolean("LockEnable", enable).commit();
        Intent serviceIntent = new Intent(this, service.class);
        if (enable) {
            startService(serviceIntent);
        } else {
            stopService(serviceIntent);
        }
    }
}
