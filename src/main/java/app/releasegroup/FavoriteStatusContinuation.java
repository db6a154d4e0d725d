/*
 * Continuation object for the favorite-status update run by UserReleaseGroupService. It carries
 * fields for the release and group ids, the favorite flag, a timestamp and a success status. This
 * class only writes suspendResult and state. On resumption it stores the delivered value, marks
 * state and calls patchReleaseEntry again with itself.
 */
package app.releasegroup;

import java.time.OffsetDateTime;

import common.result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository",
        f = "BeatReleaseGroupRepository.kt",
        l = {240, 242, 245, 246, 251, 254},
        m = "updateReleaseFavoriteStatus"
)
public final class FavoriteStatusContinuation extends ContinuationImpl {
    public int state;
    public Object result;
    public boolean favorite;
    public final UserReleaseGroupService repository;
    public Object suspendResult;
    public String releaseId;
    public String groupId;
    public OffsetDateTime updatedAt;
    public Result.Success status;

    public FavoriteStatusContinuation(UserReleaseGroupService repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        // Store the resumed value, flag the resumption and re-enter the suspended call
        this.suspendResult = suspendResult;
        // Only the sign bit is added and the low bits stay as they are, so a state of 2 becomes
        // 0x80000002. Repeating the OR changes nothing.
        this.state |= Integer.MIN_VALUE;
        // Whatever the repository returns goes straight back to the caller, either the finished
        // value or the suspension marker.
        return this.repository.patchReleaseEntry(null, null, false, this);
    }
}
