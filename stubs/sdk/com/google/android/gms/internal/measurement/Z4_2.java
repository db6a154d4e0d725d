package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's flag supplier (closed SDK, not on Maven Central).
 * {@link #b} hands out the flag set; no flag is read from the device's configuration service.
 */
public final class Z4_2 {
    public static final Z4_2 b = new Z4_2();

    public Object get() {
        return new Y4_2();
    }
}
