/*
 * Resume frame for SyncMediaChannel.setInitialState, re-entered with zero, false, false, two
 * nulls, zero and this object as continuation.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.SyncMediaTimelineChannel", f = "SyncMediaTimelineChannel.kt", l = {251}, m = "setInitialState")
public final class SetInitialStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncMediaChannel channel;

    public SetInitialStateContinuation(SyncMediaChannel syncMediaTimelineChannel, ContinuationImpl continuation) {
        // The caller's continuation is passed to super as the completion that receives this call's
        // final value or exception.
        super(continuation);
        this.channel = syncMediaTimelineChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.channel.setInitialState(0, false, false, null, null, 0, this);
    }
}
