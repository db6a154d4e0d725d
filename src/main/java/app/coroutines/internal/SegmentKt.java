package app.coroutines.internal;

import kotlinx.coroutines.internal.ConcurrentLinkedListKt;
import kotlinx.coroutines.internal.Segment;

@kotlin.jvm.JvmInline
public final class SegmentKt<S extends Segment<S>> {
    /**
     * Casts obj to a segment. The ConcurrentLinkedListKt.a marker means closed, and then this throws instead of
     * casting.
     */
    public static final Segment requireSegment(Object obj) {
        if (obj != ConcurrentLinkedListKt.a) {
            return (Segment) obj;
        }
        throw new IllegalStateException("Does not contain segment");
    }

    public static final boolean isClosed(Object obj) {
        return obj == ConcurrentLinkedListKt.a;
    }
}
