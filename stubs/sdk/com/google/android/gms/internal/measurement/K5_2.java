package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's flag supplier (closed SDK, not on Maven Central).
 * {@link #b} hands out the flag set; no flag is read from the device's configuration service.
 */
public final class K5_2 {
    public static final K5_2 b = new K5_2();

    public Object get() {
        return new J5_2();
    }
}
