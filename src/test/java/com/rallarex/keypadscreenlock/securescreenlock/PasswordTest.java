package com.rallarex.keypadscreenlock.securescreenlock;

import android.view.View;
import android.widget.TextView;

import com.rallarex.keypadscreenlock.securescreenlock.activities.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.rallarex.keypadscreenlock.securescreenlock.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    static void type(SetPasswordActivity screen, String keys) {
        View root = screen.findViewById(R.id.titlebar).getRootView();
        for (char key : keys.toCharArray()) {
            click(root, key == '<' ? "btn12" : "btn" + key);
        }
        idle();
    }

    static String title(SetPasswordActivity screen) {
        return ((TextView) screen.findViewById(R.id.titleText)).getText().toString();
    }

    @Test
    public void aNewPasscodeIsEnteredTwice() {
        SetPasswordActivity screen = openFromSettings(1, SetPasswordActivity.class);
        assertEquals("Enter New passcode", title(screen));
        type(screen, "1234");
        assertEquals("Re Enter New passcode", title(screen));
        type(screen, "1234");
        assertEquals("1234", prefs().getString("passcode", null));
        assertTrue(prefs().getBoolean("passcodeSeted", false));
        assertTrue(prefs().getBoolean("LockEnable", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changingThePasscodeAsksForTheOldOneFirst() {
        prefs().edit().putString("passcode", "1111").commit();
        SetPasswordActivity screen = openFromSettings(1, SetPasswordActivity.class);
        assertEquals("Enter your old passcode", title(screen));
        type(screen, "2222");
        assertEquals("Wrong Old Passcod", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter your old passcode", title(screen));
        assertEquals("-", ((TextView) screen.findViewById(R.id.d1)).getText().toString());
        type(screen, "1111");
        assertEquals("Enter New passcode", title(screen));
        type(screen, "43214321");
        assertEquals("4321", prefs().getString("passcode", null));
    }

    @Test
    public void theDeleteKeyTakesBackTheLastDigit() {
        SetPasswordActivity screen = openFromSettings(1, SetPasswordActivity.class);
        type(screen, "12<");
        assertEquals("-", ((TextView) screen.findViewById(R.id.d2)).getText().toString());
        type(screen, "345" + "1345");
        assertEquals("1345", prefs().getString("passcode", null));
    }
}
