/*
 * Continuation for the tracking repository's loadUserTrackingIds. result takes the resumed value,
 * input and userId can be kept across a suspension, and label records the step reached.
 */
package app.userprofile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.BeatUserRepository", f = "BeatUserRepository.kt", l = {48, 50}, m = "fetchUserFeatures")
public final class BeatUserFeaturesFetchContinuation extends ContinuationImpl {
    public final UserTrackingRepository outer;
    public Object result;
    public Object input;
    public String userId;
    public int label;

    public BeatUserFeaturesFetchContinuation(UserTrackingRepository userRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells loadUserTrackingIds to continue with this object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadUserTrackingIds(null, this);
    }
}
