package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's flag set (closed SDK, not on Maven Central): every flag
 * reads its default, 0.
 */
public final class F4_2 {
    public long D() { return 0L; }
    public long P() { return 0L; }
    public long W() { return 0L; }
    public long b() { return 0L; }
    public long d() { return 0L; }
    public long d0() { return 0L; }
    public long i() { return 0L; }
    public long m() { return 0L; }
    public long p() { return 0L; }
    public long s() { return 0L; }
    public long z() { return 0L; }
}
