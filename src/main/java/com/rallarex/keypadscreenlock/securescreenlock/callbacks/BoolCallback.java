/*
 * Declares a single-method callback that hands one boolean result back to its caller.
 */
package com.rallarex.keypadscreenlock.securescreenlock.callbacks;

public interface BoolCallback {
    void onResult(boolean result);
}
