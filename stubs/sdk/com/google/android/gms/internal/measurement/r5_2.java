package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's flag supplier (closed SDK, not on Maven Central).
 * {@link #b} hands out the flag set; no flag is read from the device's configuration service.
 */
public final class r5_2 {
    public static final r5_2 b = new r5_2();

    public Object get() {
        return new q5_2();
    }
}
