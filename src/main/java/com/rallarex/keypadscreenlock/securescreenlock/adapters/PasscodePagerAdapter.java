/*
 * Drives a two-page lock screen pager. Page 0 shows the time, the date, and the missed-call and
 * message entries; page 1 shows a four-digit keypad with four progress dots. setActivity must run
 * before any page is instantiated, because it supplies the host activity and the fonts that the
 * bind methods use. Each keypress goes through onClick, which appends a digit and fills the next
 * dot. On the fourth digit it hands off to checkPasscode, which either unlocks through the
 * activity or shakes the dots; both paths reset the entry. The static view fields expose the most
 * recently bound page 0 views to other code.
 */
package com.rallarex.keypadscreenlock.securescreenlock.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.activities.MainActivity;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

import java.util.ArrayList;

public class PasscodePagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * These are static, so they point at the views from the most recent bindMainViews call and can
     * be reached without an adapter instance. They are reassigned whenever page 0 is rebuilt.
     */
    public static TextView timeView;
    public static TextView dateView;
    public static TextView spareViewL;
    public static TextView spareViewM;
    public static TextView missedCallCountView, unreadMsgCountView;
    public static RelativeLayout msgLayout;
    public static RelativeLayout missCallLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the digits typed so far. onClick and checkPasscode change it together with
     * enteredCount, which also serves as the index of the next dot to fill.
     */
    ArrayList<Integer> enteredDigits;
    MainActivity mainActivity;
    Typeface timeFont;
    Typeface dateFont;
    Typeface bodyFont;
    RelativeLayout dotLayout;
    Button btnDigit0, btnDigit1,
            btnDigit2, btnDigit3, btnDigit4,
            btnDigit5, btnDigit6, btnDigit7, btnDigit8, btnDigit9, crossButton;
    String ultraLightFontPath = "fonts/HelveticaUltraLt.ttf";
    String lightFontPath = "fonts/HelveticaNeue-Light.otf";
    String regularFontPath = "fonts/MyriadPro-Regular_0.otf";

    /**
     * One dot per passcode digit. onClick fills them, and the cross button and checkPasscode empty
     * them.
     */
    TextView dotViews[] = new TextView[4];
    /**
     * The stored passcode, read from preferences in bindLockerViews. enteredPasscode is built from
     * the typed digits and compared against it.
     */
    String passcode = "";
    String enteredPasscode;
    int enteredCount = 0;
    Animation shakeAnimation;

    /**
     * Returning null means the pager saves no adapter state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    // Sizes and margins are percentages of the screen height; prevView places the view to its right.
    public RelativeLayout.LayoutParams createDotParams(float height, float width, float l, float t, float r, float b, View prevView) {
        // Width and height are passed in the constructor's (width, height) order. All four margins
        // use the same height-based scale as the size, so spacing stays proportional to the dots.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConfig.toPixels("h", width), AppConfig.toPixels("h", height));
        // Without a previous view the dot keeps the default top-left placement. Chaining with
        // RIGHT_OF requires the previous dot to have a view id.
        if (prevView != null)
            params.addRule(RelativeLayout.RIGHT_OF, prevView.getId());
        params.setMargins(AppConfig.toPixels("h", l),
                AppConfig.toPixels("h", t),
                AppConfig.toPixels("h", r),
                AppConfig.toPixels("h", b));
        return params;
    }

    /**
     * Inflates the layout for the requested page, attaches it and binds its views. The returned
     * view is also the key that isViewFromObject matches against.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = 0;
        // Preferences are loaded before binding because bindLockerViews reads the passcode from
        // them, and onClick later reads the sound flag.
        prefs = mainActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Only positions 0 and 1 occur, matching getCount.
        switch (position) {
            case 0:
                layoutId = R.layout.fragment_main;
                break;
            case 1:
                layoutId = R.layout.fragment_locker;
                break;
        }
        View view = layoutInflater.inflate(layoutId, null);
        ViewPager viewPager = ((ViewPager) container);
        // PagerAdapter expects instantiateItem to attach the page to the container itself before
        // returning.
        viewPager.addView(view, 0);
        if (position == 0) {
            bindMainViews(view);
        } else if (position == 1) {
            bindLockerViews(view);
        }
        return view;
    }

    /**
     * Detaches the page. The static and keypad fields still refer to its views until the page is
     * instantiated again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = ((ViewPager) container);
        pager.removeView((View) object);
    }

    /**
     * Must be called before the pager instantiates pages. It sets the activity used for
     * preferences, sounds and unlocking, and loads from assets the three typefaces that
     * bindMainViews applies.
     */
    public void setActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        timeFont = Typeface.createFromAsset(this.mainActivity.getAssets(), ultraLightFontPath);
        dateFont = Typeface.createFromAsset(this.mainActivity.getAssets(), lightFontPath);
        bodyFont = Typeface.createFromAsset(this.mainActivity.getAssets(), regularFontPath);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    /**
     * The count is fixed at two pages: 0 is the clock page and 1 is the keypad.
     */
    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Resets every dot to hollow and lays the four out in one row. Each dot is 2.5 units square
     * with 1-unit margins and is placed to the right of the one before.
     */
    public void initDots() {
        for (int i = 0; i < 4; i++) {
            dotViews[i].setBackgroundResource(R.drawable.hollow_circle);
        }

        dotViews[0].setLayoutParams(createDotParams(2.5f, 2.5f, 1, 1, 1, 1, null));
        dotViews[1].setLayoutParams(createDotParams(2.5f, 2.5f, 1, 1, 1, 1, dotViews[0]));
        dotViews[2].setLayoutParams(createDotParams(2.5f, 2.5f, 1, 1, 1, 1, dotViews[1]));
        dotViews[3].setLayoutParams(createDotParams(2.5f, 2.5f, 1, 1, 1, 1, dotViews[2]));
    }

    /**
     * Needs setActivity first, for the fonts and for the activity's time, dayName and date fields.
     * Those values are copied once here, so the shown text is a snapshot; the static fields let
     * other code refresh it.
     */
    public void bindMainViews(View view) {
        timeView = (TextView) view.findViewById(R.id.time);
        dateView = (TextView) view.findViewById(R.id.date);
        TextView phoneTV = (TextView) view.findViewById(R.id.phoneTV);
        TextView messageTV = (TextView) view.findViewById(R.id.messageTV);
        phoneTV.setTypeface(bodyFont);
        messageTV.setTypeface(bodyFont);
        timeView.setTypeface(timeFont);
        dateView.setTypeface(dateFont);
        timeView.setText(mainActivity.time);
        dateView.setText(mainActivity.dayName + ", " + mainActivity.date);

        missedCallCountView = (TextView) view.findViewById(R.id.tv_unread_misscall);
        unreadMsgCountView = (TextView) view.findViewById(R.id.tv_unread_msg);


        missCallLayout = (RelativeLayout) view.findViewById(R.id.miss_call_layout);
        msgLayout = (RelativeLayout) view.findViewById(R.id.msg_layout);

        // Tapping the message row or the missed-call row hands off to the activity, which opens
        // the inbox or the call log.
        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainActivity.openInbox();

            }
        });

        missCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openCallLog();
            }
        });

        // Both rows start hidden. They are stored in the static fields before checkMissedCalls
        // runs.
        missCallLayout.setVisibility(View.GONE);
        msgLayout.setVisibility(View.GONE);

        mainActivity.setActivity(mainActivity);
        mainActivity.checkMissedCalls();


    }

    // Compares the four entered digits with the stored passcode and resets the input.
    public void checkPasscode() {
        // Concatenates the first four digits into a string; for example, digits [5, 0, 7, 2] give
        // "5072". enteredPasscode is null only before the first check, and afterwards both
        // branches leave it as "", so += appends to an empty string. onClick calls this only once
        // four digits are present.
        for (int i = 0; i < 4; i++) {
            if (enteredPasscode != null) {
                enteredPasscode += enteredDigits.get(i);
            } else
                enteredPasscode = enteredDigits.get(i).toString();
        }
        // On a match, the entry and the dots are cleared before the activity performs the unlock.
        if (enteredPasscode.equals(passcode)) {
            enteredPasscode = "";
            enteredDigits.clear();
            enteredCount = 0;
            for (int i = 0; i < 4; i++) {
                dotViews[i].setBackgroundResource(R.drawable.hollow_circle);
            }
            mainActivity.handleUnlock();
        } else {
            enteredPasscode = "";
            enteredDigits.clear();
            enteredCount = 0;
            // On a mismatch, the dots shake and are emptied in the same pass, so the user sees
            // hollow dots shaking before retrying.
            for (int i = 0; i < 4; i++) {
                dotViews[i].startAnimation(shakeAnimation);
            }
            for (int i = 0; i < 4; i++) {
                dotViews[i].setBackgroundResource(R.drawable.hollow_circle);
            }
        }
    }

    /**
     * Loads the shake animation and the passcode, and starts a fresh digit list, each time page 1
     * is built. A passcode changed in preferences therefore applies from the next rebuild.
     */
    public void bindLockerViews(View view) {
        shakeAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.shake);
        // When nothing is saved under "passcode", the built-in default is used.
        passcode = prefs.getString("passcode", "1234");
        enteredDigits = new ArrayList<Integer>();
        dotLayout = (RelativeLayout) view.findViewById(R.id.dotlayout);
        btnDigit0 = (Button) view.findViewById(R.id.tv0);
        btnDigit1 = (Button) view.findViewById(R.id.tv1);
        btnDigit2 = (Button) view.findViewById(R.id.tv2);
        btnDigit3 = (Button) view.findViewById(R.id.tv3);
        btnDigit4 = (Button) view.findViewById(R.id.tv4);
        btnDigit5 = (Button) view.findViewById(R.id.tv5);
        btnDigit6 = (Button) view.findViewById(R.id.tv6);
        btnDigit7 = (Button) view.findViewById(R.id.tv7);
        btnDigit8 = (Button) view.findViewById(R.id.tv8);
        btnDigit9 = (Button) view.findViewById(R.id.tv9);

        // Dots are looked up in order from dot0 to dot3, so each dotViews index equals the digit
        // position it shows.
        dotViews[0] = (TextView) view.findViewById(R.id.dot0);
        dotViews[1] = (TextView) view.findViewById(R.id.dot1);
        dotViews[2] = (TextView) view.findViewById(R.id.dot2);
        dotViews[3] = (TextView) view.findViewById(R.id.dot3);
        crossButton = (Button) view.findViewById(R.id.crossBtn);

        // initDots needs all four dots found first.
        initDots();

        // Every key, including the cross, shares this adapter's onClick, which tells them apart by
        // identity.
        btnDigit0.setOnClickListener(this);
        btnDigit1.setOnClickListener(this);
        btnDigit2.setOnClickListener(this);
        btnDigit3.setOnClickListener(this);
        btnDigit4.setOnClickListener(this);
        btnDigit5.setOnClickListener(this);
        btnDigit6.setOnClickListener(this);
        btnDigit7.setOnClickListener(this);
        btnDigit8.setOnClickListener(this);
        btnDigit9.setOnClickListener(this);
        crossButton.setOnClickListener(this);

    }

    /**
     * Between taps enteredCount stays in 0..3. Reaching 4 triggers checkPasscode, which resets it
     * to 0, so dotViews[enteredCount] stays in range.
     */
    @Override
    public void onClick(View view) {
        // The click sound plays only when "SoundEnable" is true; the settings list's row 3
        // checkbox writes that flag. seekTo(0) restarts the sound even if the previous click is
        // still playing.
        if (prefs.getBoolean("SoundEnable", false)) {
            mainActivity.typingSound.seekTo(0);
            mainActivity.typingSound.start();
        }

        // Each digit branch appends its digit, fills the dot at the current count, then
        // increments. For example, with two digits typed, pressing 7 fills dotViews[2] and sets
        // enteredCount to 3.
        if (view.equals(btnDigit0)) {
            enteredDigits.add(0);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit1)) {
            enteredDigits.add(1);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit2)) {
            enteredDigits.add(2);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit3)) {
            enteredDigits.add(3);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit4)) {
            enteredDigits.add(4);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit5)) {
            enteredDigits.add(5);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit6)) {
            enteredDigits.add(6);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit7)) {
            enteredDigits.add(7);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit8)) {
            enteredDigits.add(8);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(btnDigit9)) {
            enteredDigits.add(9);
            dotViews[enteredCount].setBackgroundResource(R.drawable.filled_circle);
            enteredCount++;
        } else if (view.equals(crossButton)) {
            // The cross deletes the last digit and empties its dot; decrementing first makes
            // enteredCount point at that dot. With nothing to delete, it returns the pager to page
            // 0.
            if (enteredDigits.size() > 0) {
                enteredDigits.remove((enteredDigits.size() - 1));
                enteredCount--;
                dotViews[enteredCount].setBackgroundResource(R.drawable.hollow_circle);
            } else {
                Log.e("MyPagesrAdapter", "plz do slide right");
                mainActivity.viewPager.setCurrentItem(0);
            }
        }

        // The check runs only at exactly four digits, so deleting back to three does not trigger
        // it.
        if (enteredCount == 4) {
            checkPasscode();
        }
    }
}
