/*
 * Saves a UserReleaseGroupService and one more object that a suspended call keeps across
 * suspensions, with the step reached and the last resume value. On resume it re-enters
 * refreshFeature on the owning service with a null argument and itself, so that call must read its
 * input from these fields.
 */
package app.releasegroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** State of a suspended {@code fetchUserReleaseGroups} call. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository", f = "BeatReleaseGroupRepository.kt", l = {263, 264}, m = "fetchUserReleaseGroups")
public final class FetchUserReleaseGroupsContinuation extends ContinuationImpl {
    public UserReleaseGroupService L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final UserReleaseGroupService this$0;

    public FetchUserReleaseGroupsContinuation(UserReleaseGroupService releaseGroupRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = releaseGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before label's sign bit is set; step 1 becomes -2147483647 and masks back to 1.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshFeature(null, this);
    }
}
