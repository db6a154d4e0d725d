/*
 * Continuation for this$0.hasCachedRatings. It keeps only the step label and the last resumed
 * result, so the call saves no other locals across suspension.
 */
package rating.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.rating.BeatRatingRepository", f = "BeatRatingRepository.kt", l = 117, m = "fetchReviewAvailabilityStatus")
public final class FetchReviewAvailabilityContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RatingRepository this$0;

    public FetchReviewAvailabilityContinuation(RatingRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is added to label and the step bits are kept, so label 1 becomes
        // Integer.MIN_VALUE | 1. Then hasCachedRatings is re-entered with zero, null and this.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasCachedRatings(0, null, this);
    }
}
