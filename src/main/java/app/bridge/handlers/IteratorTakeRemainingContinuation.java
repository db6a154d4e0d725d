/*
 * Suspended state of SearchIteratorClient.takeRemaining, which is called again with zero and this
 * object as continuation whenever the frame resumes.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderDocumentSearchChannel", f = "ReaderDocumentSearchChannel.kt", l = {131}, m = "iteratorTakeRemaining")
public final class IteratorTakeRemainingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SearchIteratorClient channel;

    public IteratorTakeRemainingContinuation(SearchIteratorClient searchIteratorClient, ContinuationImpl continuation) {
        // Passing the caller's continuation to super makes it the completion resumed with the
        // final value or exception once the call ends.
        super(continuation);
        this.channel = searchIteratorClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.channel.takeRemaining(0, this);
    }
}
