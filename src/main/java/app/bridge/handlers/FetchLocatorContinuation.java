/*
 * Each time invokeSuspend runs, this continuation re-enters
 * ContentPositionTimelineChannel.fetchLocator with two zeros and itself as continuation.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ContentPositionTimelineChannel", f = "ContentPositionTimelineChannel.kt", l = {68}, m = "fetchLocator")
public final class FetchLocatorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ContentPositionTimelineChannel channel;

    public FetchLocatorContinuation(ContentPositionTimelineChannel contentPositionTimelineChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = contentPositionTimelineChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the step number in the low bits; label 2, for example,
        // becomes -2147483646 while label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.channel.fetchLocator(0, 0, this);
    }
}
