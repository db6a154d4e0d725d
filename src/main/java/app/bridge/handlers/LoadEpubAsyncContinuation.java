/*
 * Resume frame for ReadingSystemEngineChannel.loadEpubWithResourceProvider$beat_app, re-entered
 * with two nulls and itself as continuation each time it resumes.
 */
package app.bridge.handlers;

import app.reader4.SourceId;

import com.telnetro.readingsystem.exception.TelnetroException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReadingSystemEngineChannel", f = "ReadingSystemEngineChannel.kt", l = {139}, m = "loadEpub")
public final class LoadEpubAsyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    // A public ResourceProviderId slot that starts null; unlike result and label, invokeSuspend
    // never touches it.
    public SourceId.ResourceProviderId resourceProviderId;
    public final ReadingSystemEngineChannel channel;

    public LoadEpubAsyncContinuation(ReadingSystemEngineChannel readingSystemEngineChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = readingSystemEngineChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The return value, possibly the suspended marker, goes back unchanged.
        return this.channel.loadEpubWithResourceProvider$beat_app(null, null, this);
    }
}
