/*
 * Keeps the suspended state of ReadingSystemEngineChannel.createNativeSyncMediaPlayer;
 * invokeSuspend records the resumed value and calls that method again with this frame as its
 * continuation.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReadingSystemEngineChannel", f = "ReadingSystemEngineChannel.kt", l = {139}, m = "createNativeSyncMediaPlayer")
public final class CreateNativeSyncMediaPlayerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReadingSystemEngineChannel channel;

    public CreateNativeSyncMediaPlayerContinuation(ReadingSystemEngineChannel readingSystemEngineChannel, ContinuationImpl continuation) {
        // Passing the caller's continuation to super makes it the completion that ContinuationImpl
        // resumes when this frame completes, with the final value or exception.
        super(continuation);
        this.channel = readingSystemEngineChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.channel.createNativeSyncMediaPlayer(0, 0, null, null, null, this);
    }
}
