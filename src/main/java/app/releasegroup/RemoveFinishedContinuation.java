/*
 * Continuation object for the repository's remove-from-finished operation. It carries fields for
 * the release and group ids, a finished-at timestamp and a success status. On resumption it stores
 * the delivered value, marks state and calls removeFromRecommendation with itself, so that call
 * picks up this object.
 */
package app.releasegroup;

import java.time.OffsetDateTime;

import common.result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository",
        f = "BeatReleaseGroupRepository.kt",
        l = {164, 166, 167, 172, 175},
        m = "removeReleaseFromFinished"
)
public final class RemoveFinishedContinuation extends ContinuationImpl {
    public int state;
    public Object result;
    public String releaseId;
    public String groupId;
    public OffsetDateTime finishedAt;
    public Result.Success status;
    public final UserReleaseGroupService repository;
    public Object suspendResult;

    public RemoveFinishedContinuation(UserReleaseGroupService repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        // Store the resumed value, flag the resumption and re-enter the suspended call
        this.suspendResult = suspendResult;
        // The OR leaves the low bits as they are, so a state of 4 reads 0x80000004 afterwards.
        this.state |= Integer.MIN_VALUE;
        // The repository's return value, a result or the suspension marker, is passed straight
        // back.
        return this.repository.removeFromRecommendation(null, null, this);
    }
}
