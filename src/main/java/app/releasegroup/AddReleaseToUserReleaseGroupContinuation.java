/*
 * Saves the locals a suspended call on a UserReleaseGroupService keeps across suspensions: two
 * strings and three objects. It also keeps the step reached and the last resume value. On resume
 * it re-enters updateStats with three null arguments and itself, so that call has to take its
 * inputs from these fields.
 */
package app.releasegroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** State of a suspended {@code addReleaseToUserReleaseGroup} call. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository", f = "BeatReleaseGroupRepository.kt", l = {274, 275, 277, 278, 283, 286}, m = "addReleaseToUserReleaseGroup")
public final class AddReleaseToUserReleaseGroupContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public String L$2;
    public Object L$3;
    public Object L$4;
    public int label;
    public Object result;
    public final UserReleaseGroupService this$0;

    public AddReleaseToUserReleaseGroupContinuation(UserReleaseGroupService releaseGroupRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = releaseGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept before the sign bit of label is set below; label 3, for instance, becomes
        // -2147483645 and turns back into 3 once the bit is masked off.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateStats(null, null, null, this);
    }
}
