package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's flag reader interface (closed SDK, not on Maven
 * Central): a flag holder gives its current value.
 */
public interface R3_2 {
    Object readValue();
}
