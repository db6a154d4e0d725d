/*
 * Continuation for ViewChannel.scrollBy, re-entered with null and this object as continuation each
 * time it resumes.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ViewChannel", f = "ViewChannel.kt", l = {398}, m = "scrollBy")
public final class ScrollByContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ViewChannel channel;

    public ScrollByContinuation(ViewChannel viewChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = viewChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is added and the step stays in the low bits; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.channel.scrollBy(null, this);
    }
}
