/*
 * Its invokeSuspend stores the resumed value, sets label's sign bit and calls
 * ResourceProviderChannel.fetchZipArchiveInformation again with zero, 0L, null and itself.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ResourceProviderChannel", f = "ResourceProviderChannel.kt", l = {26}, m = "getZipInfo")
public final class GetZipInfoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResourceProviderChannel channel;

    public GetZipInfoContinuation(ResourceProviderChannel resourceProviderChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = resourceProviderChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The returned object, possibly the coroutine suspended marker, is passed back unchanged
        // to whoever resumed this frame through ContinuationImpl.
        return this.channel.fetchZipArchiveInformation(0, 0L, null, this);
    }
}
