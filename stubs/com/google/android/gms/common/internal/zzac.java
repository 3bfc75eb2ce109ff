// Stand-in for Google Play services' precondition helper (not served here): a() refuses null.
package com.google.android.gms.common.internal;

public final class zzac {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
