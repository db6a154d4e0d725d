/*
 * Suspended state of SyncMediaChannel.fetchTimelineRange, re-entered with zero, null and this
 * object as continuation every time it resumes.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.SyncMediaTimelineChannel", f = "SyncMediaTimelineChannel.kt", l = {251}, m = "fetchTimelineRange")
public final class SyncFetchTimelineRangeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncMediaChannel channel;

    public SyncFetchTimelineRangeContinuation(SyncMediaChannel syncMediaTimelineChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = syncMediaTimelineChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Whatever that method returns, including the coroutine suspended marker, is handed back
        // unchanged to the code that resumed this frame.
        return this.channel.fetchTimelineRange(0, null, this);
    }
}
