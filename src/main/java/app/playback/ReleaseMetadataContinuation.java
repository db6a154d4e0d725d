/*
 * Holds the adapter, the release and a Mutex reference across suspension while
 * ReleaseMediaDescriptionAdapter loads release metadata. Keeping the Mutex here keeps it reachable
 * after the coroutine resumes.
 */
package app.playback;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import no.rensavo.data.playback.ReleaseMediaDescriptionAdapter;

@DebugMetadata(c = "no.rensavo.data.playback.ReleaseMediaDescriptionAdapter", f = "ReleaseMediaDescriptionAdapter.kt", l = {120,
        80}, m = "getReleaseMetadata")
public final class ReleaseMetadataContinuation extends ContinuationImpl {
    public ReleaseMediaDescriptionAdapter adapter;
    public Object release;
    public Mutex iteratorDeserializer;
    public Object result;
    public int label;
    public final ReleaseMediaDescriptionAdapter this$0;

    public ReleaseMetadataContinuation(ReleaseMediaDescriptionAdapter releaseMediaDescriptionAdapter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releaseMediaDescriptionAdapter;
    }

    // Saves the resumed value, marks the resumption through label's sign bit while keeping the
    // stored step in the low bits, and re-enters loadOrCachedRelease$beat_app with this object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadOrCachedRelease$beat_app(null, this);
    }
}
