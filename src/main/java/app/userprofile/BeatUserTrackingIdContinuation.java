/*
 * Continuation for the tracking repository's fetchTrackingId. It has slots for a Result.Success,
 * the user id and a repository reference, along with the resumed value and the step in label.
 */
package app.userprofile;

import common.result.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.BeatUserRepository", f = "BeatUserRepository.kt", l = {65, 71, 74}, m = "getUserTrackingId")
public final class BeatUserTrackingIdContinuation extends ContinuationImpl {
    public final UserTrackingRepository outer;
    public Result.Success success;
    public Object result;
    public String userId;
    public UserTrackingRepository repository;
    public int label;

    public BeatUserTrackingIdContinuation(UserTrackingRepository userRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption before fetchTrackingId is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchTrackingId(null, this);
    }
}
