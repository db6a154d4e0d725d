/*
 * Continuation for this$0.refreshRating. It holds two saved intermediate values, one a String,
 * together with the step label and the last result. Each resume records the outcome and re-enters
 * refreshRating with this object.
 */
package rating.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.rating.BeatRatingRepository", f = "BeatRatingRepository.kt", l = {97, 99}, m = "fetchUserReleaseRating")
public final class FetchUserReleaseRatingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RatingRepository this$0;
    public Object value$iv;
    public String value$iv$iv;

    public FetchUserReleaseRatingContinuation(RatingRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set, so the step number survives: label 2 becomes Integer.MIN_VALUE
        // | 2. Both other arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshRating(null, null, this);
    }
}
