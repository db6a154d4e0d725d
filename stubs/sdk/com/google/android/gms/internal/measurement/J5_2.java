package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's flag set (closed SDK, not on Maven Central): the flag
 * reads its default, false.
 */
public final class J5_2 {
    public boolean k() { return false; }
}
