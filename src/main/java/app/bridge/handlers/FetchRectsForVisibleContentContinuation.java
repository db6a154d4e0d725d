/*
 * Continuation for ViewChannel.fetchRectsForVisibleContent, re-entered with zero, two nulls and
 * this object as the continuation whenever it is resumed.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ViewChannel", f = "ViewChannel.kt", l = {398}, m = "fetchRectsForVisibleContent")
public final class FetchRectsForVisibleContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ViewChannel channel;

    public FetchRectsForVisibleContentContinuation(ViewChannel viewChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = viewChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The incoming value is stored first, so it is in place before label changes and the
        // method is called again.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.channel.fetchRectsForVisibleContent(0, null, null, this);
    }
}
