/*
 * Continuation for SearchIteratorClient.takeItems; invokeSuspend saves the resumed value, sets
 * label's sign bit and re-enters that method with two zeros and itself.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderDocumentSearchChannel", f = "ReaderDocumentSearchChannel.kt", l = {131}, m = "iteratorTake")
public final class IteratorTakeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SearchIteratorClient channel;

    public IteratorTakeContinuation(SearchIteratorClient searchIteratorClient, ContinuationImpl continuation) {
        super(continuation);
        this.channel = searchIteratorClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The return of takeItems, a finished value or the coroutine suspended marker, passes back
        // unchanged to whoever resumed this frame.
        return this.channel.takeItems(0, 0, this);
    }
}
