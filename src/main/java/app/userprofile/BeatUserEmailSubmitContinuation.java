/*
 * Continuation for the tracking repository's updateTrackingId. Unlike the other continuations
 * here, it keeps the resumed value in input, and label holds the step to continue from.
 */
package app.userprofile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.BeatUserRepository", f = "BeatUserRepository.kt", l = 61, m = "submitEmail-vM1sRck")
public final class BeatUserEmailSubmitContinuation extends ContinuationImpl {
    public final UserTrackingRepository outer;
    public Object input;
    public int label;

    public BeatUserEmailSubmitContinuation(UserTrackingRepository userRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Flags the call below as a resumption by setting the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        return this.outer.updateTrackingId(null, null, this);
    }
}
