package com.rallarex.keypadscreenlock.securescreenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.rallarex.keypadscreenlock.securescreenlock.activities.SetttingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// Test helpers: the app's preferences, the settings screen's rows, and what a screen started.
final class Screens {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
    }

    // the host is told that the raw sounds are playable media
    static void mediaPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    // runs what the main thread has queued, the screens' short delays included
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static SetttingActivity settings() {
        SetttingActivity activity = Robolectric.buildActivity(SetttingActivity.class).setup().get();
        idle();
        return activity;
    }

    static View row(SetttingActivity settings, int position) {
        return ((ListView) settings.findViewById(R.id.settings_list)).getChildAt(position);
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // clicks a settings row and builds the screen it opens, as Android would
    static <T extends Activity> T openFromSettings(int position, Class<T> screen) {
        SetttingActivity settings = settings();
        row(settings, position).performClick();
        T activity = Robolectric.buildActivity(screen, started(settings)).setup().get();
        idle();
        return activity;
    }

    static void click(View root, String... ids) {
        for (String id : ids) {
            root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())).performClick();
        }
    }
}
