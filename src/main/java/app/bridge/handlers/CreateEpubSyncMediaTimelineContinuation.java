/*
 * Continuation for ReaderPublicationClient.createEpubSyncMediaTimeline that stores the incoming
 * result, sets label's sign bit and re-enters that method with itself as continuation.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderPublicationChannel", f = "ReaderPublicationChannel.kt", l = {473}, m = "createEpubSyncMediaTimeline")
public final class CreateEpubSyncMediaTimelineContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReaderPublicationClient channel;

    public CreateEpubSyncMediaTimelineContinuation(ReaderPublicationClient readerPublicationChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = readerPublicationChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Zeros and nulls go to the five value parameters; whatever the method returns, including
        // the coroutine suspended marker, goes straight back to the resumer.
        return this.channel.createEpubSyncMediaTimeline(0, 0, null, null, null, this);
    }
}
