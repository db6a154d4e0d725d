/*
 * Continuation object for the repository's remove-from-wishlist operation. It carries fields for
 * the release and group ids, an added-at timestamp and a success status. Resuming stores the
 * delivered value, marks state and calls insertRecommendation with itself.
 */
package app.releasegroup;

import java.time.OffsetDateTime;

import common.result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository",
        f = "BeatReleaseGroupRepository.kt",
        l = {208, 210, 211, 216, 219},
        m = "removeReleaseFromWishlist"
)

public final class RemoveWishlistContinuation extends ContinuationImpl {
    public int state;
    public Object result;
    public String releaseId;
    public String groupId;
    public OffsetDateTime addedAt;
    public Result.Success status;
    public final UserReleaseGroupService repository;
    public Object suspendResult;

    public RemoveWishlistContinuation(UserReleaseGroupService repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        // Store the resumed value, flag the resumption and re-enter the suspended call
        this.suspendResult = suspendResult;
        // Only the sign bit changes; a state of 1 becomes 0x80000001, and the low bits keep their
        // value.
        this.state |= Integer.MIN_VALUE;
        // The return value, a result or the suspension marker, goes directly back to the caller.
        return this.repository.insertRecommendation(null, null, this);
    }
}
