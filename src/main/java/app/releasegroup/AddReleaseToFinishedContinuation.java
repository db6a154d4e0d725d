/*
 * Saves what a suspended call on a UserReleaseGroupService keeps across suspensions: two strings,
 * a timestamp, a success result and one more object. It also keeps the step reached and the last
 * resume value. On resume it re-enters the service's deleteUserRelease with null arguments and
 * itself, so that call's inputs have to come from these fields.
 */
package app.releasegroup;

import common.result.Result;
import java.time.OffsetDateTime;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** State of a suspended {@code addReleaseToFinished} call. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository", f = "BeatReleaseGroupRepository.kt", l = {142, 144, 145, 150, 153}, m = "addReleaseToFinished")
public final class AddReleaseToFinishedContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public String L$2;
    public OffsetDateTime L$3;
    public Result.Success L$4;
    public int label;
    public Object result;
    public final UserReleaseGroupService this$0;

    public AddReleaseToFinishedContinuation(UserReleaseGroupService releaseGroupRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = releaseGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored before label gets its sign bit below; step 2 becomes 2 |
        // Integer.MIN_VALUE, which is -2147483646, and masking the bit off yields 2 again.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteUserRelease(null, null, this);
    }
}
