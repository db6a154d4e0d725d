/*
 * Holds one value that a suspended fetchReleaseGroup call on a DefaultReleaseGroupRepository keeps
 * across suspensions, with the step reached and the last resume value. On resume it calls
 * fetchReleaseGroup again with a null argument and itself, so the call reads its input from these
 * fields.
 */
package app.releasegroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** State of a suspended {@code fetchReleaseGroup} call. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository", f = "BeatReleaseGroupRepository.kt", l = {136, 137}, m = "fetchReleaseGroup")
public final class FetchReleaseGroupContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public Object result;
    public final DefaultReleaseGroupRepository this$0;

    public FetchReleaseGroupContinuation(DefaultReleaseGroupRepository releaseGroupRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = releaseGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Set before label's sign bit; step 2 becomes -2147483646 and masks back to 2.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchReleaseGroup(null, this);
    }
}
