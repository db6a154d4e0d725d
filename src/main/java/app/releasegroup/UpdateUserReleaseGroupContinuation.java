/*
 * Continuation object for updating a user release group. It carries fields for a service, the
 * group, its id, a patch, the user and releases. On resumption it stores the delivered value,
 * marks state and re-enters fetchArtistTracks on repository, passing itself.
 */
package app.releasegroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository",
        f = "BeatReleaseGroupRepository.kt",
        l = {338, 339, 340, 348, 350, 351, 358, 359, 367},
        m = "updateUserReleaseGroup"
)
public final class UpdateUserReleaseGroupContinuation extends ContinuationImpl {
    public int state;
    public UserReleaseGroupService owner;
    public Object group;
    public String releaseGroupId;
    public Object patch;
    public final UserReleaseGroupService repository;
    public Object suspendResult;
    public Object user;
    public Object releases;

    public UpdateUserReleaseGroupContinuation(UserReleaseGroupService repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        // Store the resumed value, flag the resumption and re-enter the suspended call
        this.suspendResult = suspendResult;
        // The flag is set before the call, so the re-entered method sees it already; a state of 5
        // becomes 0x80000005.
        this.state |= Integer.MIN_VALUE;
        return this.repository.fetchArtistTracks(null, null, null, this);
    }
}
