/*
 * Saved state for a suspended call of this$0.updateRating. The fields keep the inputs, an index,
 * intermediate values and the step label between suspensions. On resume the outcome is stored in
 * result, and the same method is re-entered with this object as its continuation.
 */
package rating.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.rating.BeatRatingRepository", f = "BeatRatingRepository.kt", l = {69, 72, 73, 79, 82}, m = "editReleaseRating")
public final class EditReleaseRatingContinuation extends ContinuationImpl {
    public int index;
    public String input;
    public String otherInput;
    public int label;
    public Object result;
    public Object savedValue;
    public final RatingRepository this$0;
    public Object value$iv;
    public Object value$iv$iv;

    public EditReleaseRatingContinuation(RatingRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the low bits, so label 3 becomes Integer.MIN_VALUE |
        // 3. The other arguments are zero and nulls.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateRating(0, null, null, null, this);
    }
}
