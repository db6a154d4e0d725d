/*
 * Continuation for the getUserTrackingId suspend call. Unlike a plain re-entry, on resume it calls
 * dataProvider.resolveUserName with itself and turns the outcome into a UserTrackingId.
 */
package analytics;

import app.catalog.UserTrackingId;

import app.userprofile.UserTrackingRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.analytics.BeatAnalyticsDataProvider", f = "BeatAnalyticsDataProvider.kt", l = {89, 89}, m = "getUserTrackingId-ODpjcSo")
public final class UserTrackingIdContinuation extends ContinuationImpl {
    public final EventTrackerInitializer dataProvider;
    public int labelState;
    public Object result;
    public UserTrackingRepository trackingId;

    public UserTrackingIdContinuation(EventTrackerInitializer eventTrackerInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.dataProvider = eventTrackerInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.labelState |= Integer.MIN_VALUE;
        Object objResolveUserName = this.dataProvider.resolveUserName(this);
        // If resolveUserName suspended again, its marker is passed up unchanged so the caller
        // suspends too.
        if (objResolveUserName == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objResolveUserName;
        }
        String str = (String) objResolveUserName;
        // A resolved name such as "abc" becomes new UserTrackingId("abc"), and a null name gives
        // null instead of an id.
        if (str != null) {
            return new UserTrackingId(str);
        }
        return null;
    }
}
