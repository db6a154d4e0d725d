/*
 * Continuation for this$0.submitRating. It carries the inputs, an index, a saved item and value,
 * and intermediate results through its suspension steps. Each resume stores the outcome in result
 * and re-enters submitRating with itself, so progress stays in this object.
 */
package rating.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.rating.BeatRatingRepository", f = "BeatRatingRepository.kt", l = {43, 44, 47, 48, 50, 51, 55}, m = "rateRelease")
public final class RateReleaseContinuation extends ContinuationImpl {
    public int index;
    public String input;
    public String otherInput;
    public int label;
    public Object result;
    public Object savedValue;
    public Object savedItem;
    public final RatingRepository this$0;
    public Object value$iv;
    public Object value$iv$iv;

    public RateReleaseContinuation(RatingRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the step number in the low bits and sets the top bit, so label 4 becomes
        // Integer.MIN_VALUE | 4. The remaining arguments are zero and nulls.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitRating(0, null, null, null, this);
    }
}
