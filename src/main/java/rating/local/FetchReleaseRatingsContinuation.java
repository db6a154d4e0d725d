/*
 * Continuation used by this$0.cacheRating. It keeps a repository reference, a HandleKey value, the
 * step label and the last result while the call is suspended. invokeSuspend stores the resumed
 * outcome and hands control back to cacheRating.
 */
package rating.local;

import app.handles.HandleKey;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.rating.BeatRatingRepository", f = "BeatRatingRepository.kt", l = 109, m = "fetchReleaseRatings")
public final class FetchReleaseRatingsContinuation extends ContinuationImpl {
    public RatingRepository repository;
    public int label;
    public Object result;
    public final RatingRepository this$0;
    public HandleKey value$iv$iv;

    public FetchReleaseRatingsContinuation(RatingRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set while the low step bits stay, so label 1 becomes Integer.MIN_VALUE |
        // 1. The other arguments are nulls and zeros.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cacheRating(null, null, 0, 0, this);
    }
}
