/*
 * Resume frame for ContentPositionTimelineChannel.fetchLocatorAsRange; each resume stores the
 * value, sets label's sign bit and calls that method again with three zeros and itself.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * The annotation records the owning class, source file and method name that coroutine debugging
 * reports for this frame.
 */
@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ContentPositionTimelineChannel", f = "ContentPositionTimelineChannel.kt", l = {68}, m = "fetchLocatorAsRange")
public final class FetchLocatorAsRangeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ContentPositionTimelineChannel channel;

    public FetchLocatorAsRangeContinuation(ContentPositionTimelineChannel contentPositionTimelineChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = contentPositionTimelineChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.channel.fetchLocatorAsRange(0, 0, 0, this);
    }
}
