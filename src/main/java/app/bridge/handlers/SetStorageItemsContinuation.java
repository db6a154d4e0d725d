/*
 * Continuation for ReaderPublicationClient.storageSetItems; invokeSuspend saves the resumed value,
 * sets label's sign bit and calls that method again with zero, two nulls, false and itself.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderPublicationChannel", f = "ReaderPublicationChannel.kt", l = {473}, m = "setStorageItems")
public final class SetStorageItemsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReaderPublicationClient channel;

    public SetStorageItemsContinuation(ReaderPublicationClient readerPublicationChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = readerPublicationChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the step survives in the low bits: label 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.channel.storageSetItems(0, null, null, false, this);
    }
}
