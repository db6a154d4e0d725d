/*
 * Keeps the provider reference while BeatPlaybackResourceProvider loads local playback resources
 * across suspension points.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.BeatPlaybackResourceProvider", f = "BeatPlaybackResourceProvider.kt", l = {69, 86}, m = "provideLocalPlaybackResources")
public final class ProvideLocalResourcesContinuation extends ContinuationImpl {
    public BeatPlaybackResourceProvider provider;
    public Object result;
    public int state;
    public final BeatPlaybackResourceProvider this$0;

    public ProvideLocalResourcesContinuation(BeatPlaybackResourceProvider playbackResourceProvider, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playbackResourceProvider;
    }

    // The resumed value goes into result, and state acts as the label: its sign bit is set to flag
    // a resumption. The call then re-enters loadLocalTracks with this object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.loadLocalTracks(null, null, null, this);
    }
}
