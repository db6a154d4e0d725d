/*
 * Kotlin coroutine continuation for the getActivePlaybackProgress suspend call. When resumed, it
 * stores the delivered value in result, flags labelState and passes itself back into
 * dataProvider.initialize. It returns whatever that call returns, which may be the suspension
 * marker again.
 */
package analytics;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.analytics.BeatAnalyticsDataProvider", f = "BeatAnalyticsDataProvider.kt", l = {68, 71}, m = "getActivePlaybackProgress")
public final class ActivePlaybackProgressContinuation extends ContinuationImpl {
    public final EventTrackerInitializer dataProvider;
    public int labelState;
    public EventTrackerInitializer provider;
    public Object result;

    // The caller's continuation goes to super, and ContinuationImpl resumes it once this one
    // completes.
    public ActivePlaybackProgressContinuation(EventTrackerInitializer eventTrackerInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.dataProvider = eventTrackerInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.labelState |= Integer.MIN_VALUE;
        return this.dataProvider.initialize(this);
    }
}
