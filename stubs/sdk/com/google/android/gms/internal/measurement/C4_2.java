package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's flag supplier (closed SDK, not on Maven Central).
 * {@link #b} hands out the flag set; no flag is read from the device's configuration service.
 */
public final class C4_2 {
    public static final C4_2 b = new C4_2();

    public Object get() {
        return new F4_2();
    }
}
