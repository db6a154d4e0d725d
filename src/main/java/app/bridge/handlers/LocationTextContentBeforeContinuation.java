/*
 * Suspended state of ReaderPublicationClient.locationTextContentBefore; invokeSuspend stores the
 * resumed value, sets label's sign bit and re-enters that method with zero, null, zero and itself.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderPublicationChannel", f = "ReaderPublicationChannel.kt", l = {473}, m = "locationTextContentBefore")
public final class LocationTextContentBeforeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReaderPublicationClient channel;

    public LocationTextContentBeforeContinuation(ReaderPublicationClient readerPublicationChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = readerPublicationChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so the step survives in the low bits; label 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.channel.locationTextContentBefore(0, null, 0, this);
    }
}
