/*
 * Declares a single-method callback that hands one int value back to its caller.
 */
package com.rallarex.keypadscreenlock.securescreenlock.callbacks;

public interface IntCallback {
    void onResult(int value);
}
