package app.coroutines.internal;

import Ra.a_2;
import Ra.w_2;

@Ba.b_2
public final class SegmentKt<S extends w_2<S>> {
    /**
     * Casts obj to a segment. The a_2.a marker means closed, and then this throws instead of
     * casting.
     */
    public static final w_2 requireSegment(Object obj) {
        if (obj != a_2.a) {
            return (w_2) obj;
        }
        throw new IllegalStateException("Does not contain segment");
    }

    public static final boolean isClosed(Object obj) {
        return obj == a_2.a;
    }
}
