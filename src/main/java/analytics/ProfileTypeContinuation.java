/*
 * Kotlin coroutine continuation for the getProfileType suspend call. On resume it records the
 * value in result, flags labelState and re-enters dataProvider.resolveOwner with a null first
 * argument and itself, handing back that call's return value unchanged.
 */
package analytics;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.analytics.BeatAnalyticsDataProvider", f = "BeatAnalyticsDataProvider.kt", l = 85, m = "getProfileType")
public final class ProfileTypeContinuation extends ContinuationImpl {
    public final EventTrackerInitializer dataProvider;
    public int labelState;
    public Object result;
    public String profileType;

    /**
     * The outer continuation given to super is resumed by ContinuationImpl after this one
     * finishes.
     */
    public ProfileTypeContinuation(EventTrackerInitializer eventTrackerInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.dataProvider = eventTrackerInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.labelState |= Integer.MIN_VALUE;
        return this.dataProvider.resolveOwner(null, this);
    }
}
