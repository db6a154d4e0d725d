/*
 * Saves the values a suspended call on a UserReleaseGroupService keeps across suspensions: two
 * strings and four objects. It also keeps the step reached and the last resume value. On resume it
 * re-enters updateLyricsEntry with three null arguments and itself, so that call has to read its
 * inputs from these fields.
 */
package app.releasegroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** State of a suspended {@code createUserReleaseGroup} call. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository", f = "BeatReleaseGroupRepository.kt", l = {399, 402, 403, 409, 410, 414}, m = "createUserReleaseGroup")
public final class CreateUserReleaseGroupContinuation2 extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object L$2;
    public String L$3;
    public Object L$4;
    public Object L$5;
    public int label;
    public Object result;
    public final UserReleaseGroupService this$0;

    public CreateUserReleaseGroupContinuation2(UserReleaseGroupService releaseGroupRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = releaseGroupRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept before the sign bit of label is set; step 4 becomes -2147483644 and returns to 4
        // when that bit is masked off.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateLyricsEntry(null, null, null, this);
    }
}
