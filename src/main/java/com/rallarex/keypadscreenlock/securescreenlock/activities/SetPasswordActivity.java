/*
 * Lets the user set a four-digit passcode from an on-screen keypad. Each key writes one digit into
 * a hidden EditText; the text watcher appends it to enteredPasscode, fills the next of four digit
 * slots and masks it shortly after, then empties the field so the next key fires again. When the
 * fourth slot fills, the title text selects the step: verify the old passcode, enter a new one,
 * then re-enter it, and a match saves it to the "MyPrefs" preferences and closes the screen.
 * Per-slot mask tasks are cancelled by resetPasscodeInput before each new round.
 */
package com.rallarex.keypadscreenlock.securescreenlock.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

public class SetPasswordActivity extends Activity implements View.OnClickListener {

    /**
     * Four digit slots, filled left to right; each is set back to a dash when cleared.
     */
    TextView digitView1;
    TextView digitView2;
    TextView digitView3;
    TextView digitView4;

    TextView titleView;

    /**
     * True while the matching slot is empty; slots fill in order 1 to 4 and the delete key empties
     * them in reverse.
     */
    boolean firstDigitPending = true;
    boolean secondDigitPending = true;
    boolean thirdDigitPending = true;
    boolean fourthDigitPending = true;

    /**
     * Pending mask task per slot, indexed 0 to 3, kept so resetPasscodeInput can cancel masks that
     * have not run yet.
     */
    Handler digitHandlers[] = new Handler[4];
    Runnable digitRunnables[] = new Runnable[4];

    Button deleteButton;
    Button zeroButton;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    Button button7;
    Button button8;
    Button button9;
    EditText passcodeInput;

    /**
     * Set on every text change; afterTextChanged reads it to empty the field once per typed digit.
     */
    boolean textDirty;
    SharedPreferences.Editor prefsEditor;
    /**
     * Stored passcode, or the sentinel "empty" when none is saved.
     */
    String oldPasscode;
    /**
     * Digits typed in the current round; null after a reset, so the first digit starts a fresh
     * string.
     */
    String enteredPasscode;
    /**
     * First entry of the new passcode, kept to compare against the re-entry.
     */
    String newPasscode;
    boolean noSavedPasscode = false;
    boolean isInitialized = false;


    SharedPreferences sharedPrefs;

    /**
     * Converts a percentage of the screen to pixels using the sizes measureScreen stored in
     * AppConfig; "w" selects width, any other axis height. Example: 10 on "h" with a 1920-pixel
     * height gives (10 / 100) * 1920 = 192.
     */
    public int percentToPixels(String axis, float percent) {
        if (axis.equals("w"))
            return (int) ((percent / 100) * AppConfig.screenWidth);
        else
            return (int) ((percent / 100) * AppConfig.screenHeight);
    }

    /**
     * Builds horizontally centred RelativeLayout params sized from screen percentages; width uses
     * screen width, while height and all four margins use screen height.
     */
    public RelativeLayout.LayoutParams createCenteredParams(float height, float width, float marginLeft, float marginTop, float marginRight, float marginBottom,View viewH) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(percentToPixels("w", width), percentToPixels("h", height));
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params.setMargins(percentToPixels("h", marginLeft), percentToPixels("h", marginTop), percentToPixels("h", marginRight), percentToPixels("h", marginBottom));
        return params;
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            if (passcodeInput.getText() != null) {
                if (passcodeInput.getText().toString().length() > 0) {
                    if (textDirty) {
                        textDirty = false;
                        passcodeInput.setText("");
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence input, int start, int count, int before) {
            textDirty = true;//set dirty
            if (passcodeInput.getText().toString().length() > 0) {
                if (enteredPasscode != null) {
                    enteredPasscode = enteredPasscode + input;
                } else {
                    enteredPasscode = "" + input;
                }
                // The digit goes into the first slot still pending, and that slot's mask is
                // scheduled 250 ms later.
                if (firstDigitPending) {
                    firstDigitPending = false;
                    digitView1.setText(input);
                    maskDigitAfterDelay(digitView1, 0);
                } else if (secondDigitPending) {
                    secondDigitPending = false;
                    digitView2.setText(input);
                    maskDigitAfterDelay(digitView2, 1);
                } else if (thirdDigitPending) {
                    thirdDigitPending = false;
                    digitView3.setText(input);
                    maskDigitAfterDelay(digitView3, 2);
                } else if (fourthDigitPending) {
                    fourthDigitPending = false;
                    digitView4.setText(input);
                    maskDigitAfterDelay(digitView4, 3);
                    // The fourth digit is masked at once instead of waiting for the delay.
                    digitView4.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                }
                // Runs once all four slots are filled; the title text records which step is
                // active.
                if (!fourthDigitPending) {
                    if(titleView.getText().toString().equals("Re Enter New passcode")
                            && enteredPasscode.equals(newPasscode))
                    {

                        // Second entry matches the first: save the passcode, mark it as set,
                        // enable the lock and close the screen.
                        prefsEditor.putString("passcode", enteredPasscode);
                        prefsEditor.putBoolean("passcodeSeted",true);
                        prefsEditor.putBoolean("LockEnable",true).commit();
                        prefsEditor.commit();
                        Toast.makeText(SetPasswordActivity.this,"New Passcode seted",Toast.LENGTH_SHORT).show();
                        SetPasswordActivity.this.finish();

                    }else if(titleView.getText().toString().equals("Enter New passcode"))
                    {
                        // First entry of the new passcode: keep it and ask for it again.
                        titleView.setText("Re Enter New passcode");
                        newPasscode=enteredPasscode;
                        resetPasscodeInput();
                    }else if(titleView.getText().toString().equals("Re Enter New passcode"))
                    {
                        // On a mismatch the title stays on the re-entry step and newPasscode is
                        // kept, so the next round is compared with the same first entry.
                        Toast.makeText(SetPasswordActivity.this,"Passcodes do not match",Toast.LENGTH_SHORT).show();
                        resetPasscodeInput();
                    }else if (enteredPasscode.equals(oldPasscode)) {
                        // Reached only on the old-passcode step; a match moves on to choosing the
                        // new passcode.
                        titleView.setText("Enter New passcode");
                        resetPasscodeInput();

                    } else {

                        // Any other four digits on the old-passcode step just restart the round.
                        Toast.makeText(SetPasswordActivity.this, "Wrong Old Passcod", Toast.LENGTH_SHORT).show();
                        resetPasscodeInput();
                    }

                }
            }

        }
    };

    /**
     * Starts a new four-digit round: cancels masks still queued, marks all slots empty and drops
     * the typed digits; the slots themselves turn back into dashes 200 ms later through
     * clearDigitViews.
     */
    public void resetPasscodeInput() {
        // cancel pending digit masking
        for (int c = 0; c < 4; c++) {
            if (digitHandlers[c] != null && digitRunnables[c] != null) {
                digitHandlers[c].removeMessages(0);
                digitHandlers[c].removeCallbacks(digitRunnables[c]);
            }
        }
        firstDigitPending = true;
        secondDigitPending = true;
        thirdDigitPending = true;
        fourthDigitPending = true;

        clearDigitViews();
        enteredPasscode = null;
    }

    /**
     * The phone input type shows the slot's text unmasked, undoing maskDigitAfterDelay.
     */
    public void setPlainInputType(TextView v) {
        v.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Creates a Handler on the calling UI thread and, after 250 ms, switches the slot to a
     * password input type so the digit is shown masked; the task is stored under index so it can
     * be cancelled.
     */
    public void maskDigitAfterDelay(final TextView digitView, final int index) {
        digitHandlers[index] = new Handler();
        digitRunnables[index] = new Runnable() {
            @Override
            public void run() {
                digitView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        };
        digitHandlers[index].postDelayed(digitRunnables[index], 250);
    }

    /**
     * After 200 ms, turns each slot that is still pending back into an unmasked dash; because
     * resetPasscodeInput marks all slots pending first, the last typed digit stays on screen for
     * those 200 ms.
     */
    public void clearDigitViews() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // a digit typed since the reset stays shown
                if (firstDigitPending) {
                    setPlainInputType(digitView1);
                    digitView1.setText("-");
                }
                if (secondDigitPending) {
                    setPlainInputType(digitView2);
                    digitView2.setText("-");
                }
                if (thirdDigitPending) {
                    setPlainInputType(digitView3);
                    digitView3.setText("-");
                }
                if (fourthDigitPending) {
                    setPlainInputType(digitView4);
                    digitView4.setText("-");
                }

            }
        }, 200);

    }

    /**
     * Stores the display size in the static AppConfig fields that percentToPixels reads, so it
     * must run before any layout params are built.
     */
    public void measureScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        Log.e("MainActivity", "width=" + AppConfig.screenWidth + " height=" + AppConfig.screenHeight);
    }

    public void showInterstitialAd() {
        AppConfig.showInterstitial(SetPasswordActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Each key replaces the hidden field's text with its digit, which drives the text watcher.
        if (v.equals(zeroButton)) {
            passcodeInput.setText("0");
        } else if (v.equals(button1)) {
            passcodeInput.setText("1");
        } else if (v.equals(button2)) {
            passcodeInput.setText("2");
        } else if (v.equals(button3)) {
            passcodeInput.setText("3");
        } else if (v.equals(button4)) {
            passcodeInput.setText("4");
        } else if (v.equals(button5)) {
            passcodeInput.setText("5");
        } else if (v.equals(button6)) {
            passcodeInput.setText("6");
        } else if (v.equals(button7)) {
            passcodeInput.setText("7");
        } else if (v.equals(button8)) {
            passcodeInput.setText("8");

        } else if (v.equals(button9)) {
            passcodeInput.setText("9");
        } else if (v.equals(deleteButton)) {
            // Delete empties the last filled slot, checking from the fourth back, and removes the
            // character at that slot's index; for example with "47" typed the second slot clears
            // and "4" remains, and with every slot empty nothing happens.
            if (!fourthDigitPending) {
                setPlainInputType(digitView4);
                digitView4.setText("-");
                fourthDigitPending = true;
                StringBuilder b = new StringBuilder(enteredPasscode);
                b.deleteCharAt(3);
                enteredPasscode = b.toString();
            }else if (!thirdDigitPending) {
                setPlainInputType(digitView3);
                digitView3.setText("-");
                thirdDigitPending = true;
                StringBuilder b = new StringBuilder(enteredPasscode);
                b.deleteCharAt(2);
                enteredPasscode = b.toString();
            }else if (!secondDigitPending) {
                setPlainInputType(digitView2);
                digitView2.setText("-");
                secondDigitPending = true;
                StringBuilder b = new StringBuilder(enteredPasscode);
                b.deleteCharAt(1);
                enteredPasscode = b.toString();
            }else if (!firstDigitPending) {
                setPlainInputType(digitView1);
                digitView1.setText("-");
                firstDigitPending = true;
                StringBuilder b = new StringBuilder(enteredPasscode);
                b.deleteCharAt(0);
                enteredPasscode = b.toString();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects window features requested after the content view is set, so
        // requestWindowFeature must stay before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_password_layout);
        measureScreen();
        // Keeps the soft keyboard hidden; digits arrive only through the keypad buttons.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedPrefs = this.getSharedPreferences("MyPrefs",
                this.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        // A missing passcode reads as the sentinel "empty", which starts the flow at the
        // new-passcode step.
        oldPasscode = sharedPrefs.getString("passcode", "empty");
        if (oldPasscode.equals("empty")){
            noSavedPasscode = true;
        }
        Log.e("SetPassword", "Remembered Passcode=" + noSavedPasscode);
        showInterstitialAd();


        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        // Full screen width and 10% of its height, for example 1080 by 192 pixels on a 1080x1920
        // display.
        RelativeLayout.LayoutParams tlparams = createCenteredParams(10, 100, 0, 0, 0, 0,null);
        titlebar.setLayoutParams(tlparams);


        digitView1 = (TextView) findViewById(R.id.d1);
        digitView2 = (TextView) findViewById(R.id.d2);
        digitView3 = (TextView) findViewById(R.id.d3);
        digitView4 = (TextView) findViewById(R.id.d4);

        titleView = (TextView) findViewById(R.id.titleText);
        // The starting title selects the first step of the text watcher's state machine.
        if(noSavedPasscode)
        {
            titleView.setText("Enter New passcode");
        }
        else {
            titleView.setText("Enter your old passcode");
        }

        passcodeInput = (EditText) findViewById(R.id.edittext);
        passcodeInput.addTextChangedListener(textWatcher);

        passcodeInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {


            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.d(getClass().getSimpleName(), "onLayoutChange()");
            }
        });

        button1 = (Button) findViewById(R.id.btn1);
        button2 = (Button) findViewById(R.id.btn2);
        button3 = (Button) findViewById(R.id.btn3);
        button4 = (Button) findViewById(R.id.btn4);
        button5 = (Button) findViewById(R.id.btn5);
        button6 = (Button) findViewById(R.id.btn6);
        button7 = (Button) findViewById(R.id.btn7);
        button8 = (Button) findViewById(R.id.btn8);
        button9 = (Button) findViewById(R.id.btn9);
        zeroButton = (Button) findViewById(R.id.btn0);
        deleteButton = (Button) findViewById(R.id.btn12);


        zeroButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
}
