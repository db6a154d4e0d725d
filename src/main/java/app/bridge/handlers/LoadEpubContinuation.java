/*
 * Continuation for ReadingSystemEngineChannel.loadEpub$beat_app: invokeSuspend stores the resumed
 * value, sets label's sign bit and calls that method again with two nulls and itself.
 */
package app.bridge.handlers;

import app.reader4.SourceId;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReadingSystemEngineChannel", f = "ReadingSystemEngineChannel.kt", l = {143}, m = "loadEpub")
public final class LoadEpubContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    // A public DataSourceId slot that stays null until set from outside; invokeSuspend neither
    // reads nor writes it.
    public SourceId.DataSourceId dataSourceId;
    public final ReadingSystemEngineChannel channel;

    public LoadEpubContinuation(ReadingSystemEngineChannel readingSystemEngineChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = readingSystemEngineChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.channel.loadEpub$beat_app(null, null, this);
    }
}
