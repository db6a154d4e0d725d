/*
 * Resume frame for ReaderPublicationClient.fetchLocationContentBlockTargets; invokeSuspend saves
 * the resumed value, sets label's sign bit and calls that method again with zero, two nulls and
 * itself.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderPublicationChannel", f = "ReaderPublicationChannel.kt", l = {473}, m = "locationFetchContentBlockTargets")
public final class LocationFetchContentBlockTargetsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReaderPublicationClient channel;

    public LocationFetchContentBlockTargetsContinuation(ReaderPublicationClient readerPublicationChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = readerPublicationChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The return value, a finished result or the coroutine suspended marker, is handed back
        // unchanged to whoever resumed this frame.
        return this.channel.fetchLocationContentBlockTargets(0, null, null, this);
    }
}
