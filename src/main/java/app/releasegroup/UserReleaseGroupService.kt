/*
 * Keeps a user's release groups and release lists (finished, wishlist, favourites) in step between
 * a local store and a remote service. Most writing methods follow one sequence: they write the
 * change locally, take a timestamp, fetch the user's base change id, and send the remote call with
 * that id and timestamp. On success they store the returned change id as the new base; on any
 * failure they record a UserActionEntity through changeIdRepository. A null userId returns an
 * AuthError before anything is touched, except in the two pending-removal helpers, which then do
 * nothing. The local write is kept even when the remote side fails.
 */
package app.releasegroup

import app.catalog.ChangeId
import app.dispatch.LogHelper
import app.download6.UserActionType
import app.entity.FinishedReleaseEntity
import app.entity.PendingRemovalUserGroupReleaseEntity
import app.entity.ReleaseGroupReleaseEntity
import app.entity.UserActionEntity
import app.entity.WishlistReleaseEntity
import app.error.AuthError
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRepository
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import common.result.Result
import common.result.toUnit
import java.time.OffsetDateTime
import java.util.UUID
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto

/**
 * remoteChangeIdRepository supplies the base change id that each remote write must carry.
 * changeIdRepository keeps the latest change id per user and collects actions whose remote call
 * failed. releaseRepository serves only the favourite relation in patchReleaseEntry.
 */
class UserReleaseGroupService(
    private val releaseGroupLocalDataSource: ReleaseGroupLocalDataSource,
    private val releaseGroupRemoteDataSource: ReleaseGroupRemoteDataSource,
    private val releaseLocalDataSource: ReleaseLocalDataSource,
    private val releaseRepository: ReleaseRepository,
    private val changeIdRepository: ChangeIdRepository,
    private val remoteChangeIdRepository: BaseChangeIdFetcher
) {

    /**
     * Deletes the group locally, then remotely. result is reused: it first holds the change-id
     * fetch and is replaced by the remote reply only if the fetch succeeded, so the single error
     * branch covers a failed fetch and a failed delete alike.
     */
    suspend fun deleteUserReleaseGroup(userId: UserId?, releaseGroupId: ReleaseGroupId): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        releaseGroupLocalDataSource.deleteUserReleaseGroup(releaseGroupId, userId)
        // Taken once, before the remote round trip, so the remote 'updated' value and the recorded
        // action's timestamp are identical.
        val start = OffsetDateTime.now()
        var result = remoteChangeIdRepository.fetchBaseChangeId(userId)
        if (result is Result.Success)
            result = releaseGroupRemoteDataSource.deleteUserReleaseGroup(
                releaseGroupId,
                changeId = result.data.value,
                updated = start
            )
        // The reply's change id becomes the user's new base, so the next write is sent against it.
        if (result is Result.Success) {
            changeIdRepository.setBaseChangeId(userId, result.data)
        }
        // On failure the deletion stays applied locally and is recorded as a
        // DELETE_USER_RELEASE_GROUP action keyed by the group id.
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseGroupId,
                    actionType = UserActionType.DELETE_USER_RELEASE_GROUP,
                    timestamp = start
                )
            )
        }
        // Only success or the error reaches the caller; the returned change id is not passed on.
        return result.toUnit()
    }

    /**
     * Touches only local pending-removal rows and returns nothing; with a null userId the run
     * block is skipped and the call has no effect.
     */
    suspend fun removeBookmark(userId: UserId?, releaseId: ReleaseId, releaseGroupId: ReleaseGroupId) {
        userId?.run {
            releaseGroupLocalDataSource.deletePendingRemoval(this, releaseId, releaseGroupId)
        }
    }

    /** The form the finish step (app.release.usecase.ProgressSubmitter) calls: marks the release finished. */
    suspend fun fetchPlaylist(userId: UserId?, releaseId: ReleaseId) = deleteUserRelease(userId, releaseId)

    /**
     * Adds the release to the local finished list, then posts it to the remote "finished" list. A
     * failure is recorded as POST_RELEASE_TO_FINISHED for the release id.
     */
    suspend fun deleteUserRelease(userId: UserId?, releaseId: ReleaseId): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        releaseGroupLocalDataSource.replaceFinishedUserReleases(listOf(FinishedReleaseEntity(releaseId = releaseId, userId = userId)))
        val start = OffsetDateTime.now()
        var result = remoteChangeIdRepository.fetchBaseChangeId(userId)
        if (result is Result.Success) {
            result = releaseGroupRemoteDataSource.postUserRelease(
                "finished",
                releaseId,
                changeId = result.data.value,
                updated = start
            )
        }
        if (result is Result.Success) {
            changeIdRepository.setBaseChangeId(userId, result.data)
        }
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseId,
                    actionType = UserActionType.POST_RELEASE_TO_FINISHED,
                    timestamp = start
                )
            )
        }
        return result.toUnit()
    }

    /**
     * Removes the release from the local wishlist and then from the remote "wishlist" list,
     * recording DELETE_RELEASE_FROM_WISHLIST on failure. Unlike most methods here, releaseId comes
     * before userId.
     */
    suspend fun insertRecommendation(releaseId: ReleaseId, userId: UserId?): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        releaseGroupLocalDataSource.deleteReleaseFromWishlist(releaseId, userId)
        val start = OffsetDateTime.now()
        var result = remoteChangeIdRepository.fetchBaseChangeId(userId)
        if (result is Result.Success) {
            result = releaseGroupRemoteDataSource.removeUserRelease(
                "wishlist",
                releaseId,
                changeId = result.data.value,
                updated = start
            )
        }
        if (result is Result.Success) {
            changeIdRepository.setBaseChangeId(userId, result.data)
        }
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseId,
                    actionType = UserActionType.DELETE_RELEASE_FROM_WISHLIST,
                    timestamp = start
                )
            )
        }
        return result.toUnit()
    }

    /**
     * Creates a new release group from a name and track ids.
     */
    suspend fun updateLyricsEntry(userId: UserId?, releaseName: String, tracks: List<TrackId>): Result<Unit> {
        userId ?: return Result.Error(AuthError())

        // optimistic local insert under a locally generated id
        val releaseGroupId = UUID.randomUUID().toString()
        // Worked case: local id x is written now. If the server replies with group g,
        // replaceLocalUserReleaseGroup swaps x for g through oldId. If anything fails, the
        // recorded POST_USER_RELEASE_GROUP action refers to x, the only id that exists for the
        // group.
        releaseGroupLocalDataSource.insertUserReleaseGroup(
            userId = userId,
            releaseGroupId = releaseGroupId,
            name = releaseName,
            tracks = tracks
        )
        val start = OffsetDateTime.now()
        val changeIdResult = remoteChangeIdRepository.fetchBaseChangeId(userId)
        // The remote reply is a pair, so instead of reusing one var, a when passes a failed
        // change-id fetch straight through as the error.
        val remoteResult: Result<Pair<ChangeId, ReleaseGroupDto>> = when (changeIdResult) {
            is Result.Success -> releaseGroupRemoteDataSource.postUserReleaseGroup(
                releaseGroupName = releaseName,
                ids = tracks,
                updated = start,
                changeId = changeIdResult.data.value
            )
            is Result.Error -> changeIdResult
        }
        // Both the new base change id and the server's copy of the group are applied only when the
        // post succeeded.
        if (remoteResult is Result.Success) {
            val (changeId, serverReleaseGroup) = remoteResult.data

            changeIdRepository.setBaseChangeId(userId, changeId)

            releaseGroupLocalDataSource.replaceLocalUserReleaseGroup(
                userId = userId,
                group = serverReleaseGroup,
                oldId = releaseGroupId
            )
        }
        if (remoteResult is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseGroupId,
                    actionType = UserActionType.POST_USER_RELEASE_GROUP,
                    timestamp = start
                )
            )
        }
        return remoteResult.toUnit()
    }

    /**
     * Finds the group by releaseName and rewrites it locally with the chosen label. It then
     * patches the group remotely and finally overwrites the local copy with the server's entries
     * and label.
     */
    suspend fun updateUserProfile(userId: UserId?, releaseName: String, groupId: ReleaseGroupId?): Result<Unit> {
        userId ?: return Result.Error(AuthError())

        // A name with no local group stops here with an error and touches neither store.
        val currentId = releaseGroupLocalDataSource.getUserReleaseGroupId(releaseName)
        if (currentId == null) {
            LogHelper.error(this) { "Unable to update user release group. Release group doesn't exist" }
            return Result.Error(2, "Unable to update user release group. Release group doesn't exist", null)
        }
        val ids = releaseGroupLocalDataSource.getReleaseTrackIds(userId, releaseName)
        val releaseIds = releaseGroupLocalDataSource.getUserReleaseGroup(userId, releaseName)
        // a missing or blank label keeps the current one
        val targetGroupId = if (groupId.isNullOrBlank()) currentId else groupId
        // Nothing is written or sent when the label would not change and getUserReleaseGroup
        // returns no rows for this user and name.
        if (currentId == targetGroupId && releaseIds.isEmpty()) return Result.Success(Unit)

        // The local rewrite reuses the current track ids from getReleaseTrackIds; only the label
        // can differ.
        releaseGroupLocalDataSource.replaceUserReleaseGroup(releaseName, ids, targetGroupId)
        val start = OffsetDateTime.now()
        val changeIdResult = remoteChangeIdRepository.fetchBaseChangeId(userId)
        // The patch is addressed by the group's name and sends the same ids and label that were
        // just written locally.
        val result: Result<Pair<ChangeId, ReleaseGroupPatchDto>> = when (changeIdResult) {
            is Result.Success -> releaseGroupRemoteDataSource.patchUserReleaseGroup(
                releaseGroupId = releaseName,
                tracks = ids,
                label = targetGroupId,
                changeId = changeIdResult.data.value,
                updated = start
            )
            is Result.Error -> changeIdResult
        }
        if (result is Result.Success) {
            val (changeId, serverGroup) = result.data
            changeIdRepository.setBaseChangeId(userId, changeId)
            // The server's view wins: the local group is rewritten with the release ids of the
            // returned entries and the returned label.
            releaseGroupLocalDataSource.replaceUserReleaseGroup(
                releaseName,
                serverGroup.entries.map { it.releaseId },
                serverGroup.label ?: ""
            )
        }
        // The failure is recorded under the group's name, matching how the patch was addressed.
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseName,
                    actionType = UserActionType.PATCH_USER_RELEASE_GROUP,
                    timestamp = start
                )
            )
        }
        return result.toUnit()
    }

    /**
     * Adds one release to an existing group. The group must exist locally; otherwise an error is
     * returned with no local write and no remote call.
     */
    suspend fun updateStats(userId: UserId?, releaseGroupId: ReleaseGroupId, releaseId: ReleaseId): Result<Unit> {
        userId ?: return Result.Error(AuthError())

        if (!releaseGroupLocalDataSource.userReleaseGroupExists(releaseGroupId)) {
            LogHelper.error(this) { "Unable to add release to user release group. Release group doesn't exist" }
            return Result.Error(2, "Unable to add release to user release group. Release group doesn't exist", null)
        } else {
            releaseGroupLocalDataSource.insertReleaseGroupEntry(
                ReleaseGroupReleaseEntity(
                    releaseGroupId = releaseGroupId,
                    releaseId = releaseId
                )
            )
        }
        val start = OffsetDateTime.now()
        var result = remoteChangeIdRepository.fetchBaseChangeId(userId)
        if (result is Result.Success) {
            // The group id goes in the position where the other postUserRelease calls pass a list
            // name such as "wishlist".
            result = releaseGroupRemoteDataSource.postUserRelease(
                releaseGroupId,
                releaseId,
                changeId = result.data.value,
                updated = start
            )
        }
        if (result is Result.Success) {
            changeIdRepository.setBaseChangeId(userId, result.data)
        }
        // Recorded as PATCH_USER_RELEASE_GROUP keyed by the group id, the same action type
        // updateUserProfile records.
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseGroupId,
                    actionType = UserActionType.PATCH_USER_RELEASE_GROUP,
                    timestamp = start
                )
            )
        }
        return result.toUnit()
    }

    /**
     * Pulls all of the user's groups from the remote and hands them to the local update. This read
     * neither takes nor stores a change id.
     */
    suspend fun refreshFeature(userId: UserId?): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        val syncResult = releaseGroupRemoteDataSource.getUserReleaseGroups(userId)

        if (syncResult is Result.Success) {
            val groups = syncResult.data
            releaseGroupLocalDataSource.update(
                user = userId,
                release = groups
            )
        }
        // A failed refresh is only logged and returned; local data is left as it was, and no
        // action is recorded.
        if (syncResult is Result.Error) {
            LogHelper.error(this) { "Unable to refresh user release groups" }
        }

        return syncResult.toUnit()
    }

    /**
     * Clears the favourite relation by delegating to patchReleaseEntry with isFavorite false.
     */
    suspend fun postPlaybackEvent(releaseId: ReleaseId, userId: UserId?): Result<Unit> {
        return patchReleaseEntry(releaseId, userId, false)
    }

    /**
     * Adds the release to the local wishlist and posts it to the remote "wishlist" list; a failure
     * is recorded as POST_RELEASE_TO_WISHLIST.
     */
    suspend fun addToPlaylist(releaseId: ReleaseId, userId: UserId?): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        releaseGroupLocalDataSource.insertWishlistReleases(listOf(WishlistReleaseEntity(releaseId = releaseId, userId = userId)))
        val start = OffsetDateTime.now()
        var result = remoteChangeIdRepository.fetchBaseChangeId(userId)
        if (result is Result.Success) {
            result = releaseGroupRemoteDataSource.postUserRelease(
                releaseListType = "wishlist",
                releaseId = releaseId,
                changeId = result.data.value,
                updated = start
            )
        }
        if (result is Result.Success) {
            changeIdRepository.setBaseChangeId(userId, result.data)
        }
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseId,
                    actionType = UserActionType.POST_RELEASE_TO_WISHLIST,
                    timestamp = start
                )
            )
        }
        return result.toUnit()
    }

    /**
     * Local-only counterpart of removeBookmark: stores a pending-removal row linking the release
     * to the group. A null userId skips it.
     */
    suspend fun addPendingRemoval(userId: UserId?, releaseId: ReleaseId, releaseGroupId: ReleaseGroupId) {
        userId?.run {
            releaseGroupLocalDataSource.insertPendingRemoval(
                PendingRemovalUserGroupReleaseEntity(this, userReleaseGroupId = releaseGroupId, releaseId = releaseId)
            )
        }
    }

    /**
     * Removes the release from the local finished list and from the remote "finished" list; a
     * failure is recorded as DELETE_RELEASE_FROM_FINISHED.
     */
    suspend fun removeFromRecommendation(userId: UserId?, releaseId: ReleaseId): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        releaseGroupLocalDataSource.deleteReleaseFromFinished(releaseId, userId)
        val start = OffsetDateTime.now()
        var result = remoteChangeIdRepository.fetchBaseChangeId(userId)
        if (result is Result.Success) {
            result = releaseGroupRemoteDataSource.removeUserRelease(
                "finished",
                releaseId,
                changeId = result.data.value,
                updated = start
            )
        }
        if (result is Result.Success) {
            changeIdRepository.setBaseChangeId(userId, result.data)
        }
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseId,
                    actionType = UserActionType.DELETE_RELEASE_FROM_FINISHED,
                    timestamp = start
                )
            )
        }
        return result.toUnit()
    }

    /**
     * Sets the favourite relation by delegating to patchReleaseEntry with isFavorite true.
     */
    suspend fun patchReleaseSearchEntry(releaseId: ReleaseId, userId: UserId?): Result<Unit> {
        return patchReleaseEntry(releaseId, userId, true)
    }

    /**
     * userId is non-null here, so there is no AuthError path. The method fetches one group
     * remotely, stores it locally on success and returns only its release ids; no change id is
     * read or written.
     */
    suspend fun getAllReleaseGroupsRemote(userId: UserId): Result<List<ReleaseId>> {
        val result = releaseGroupRemoteDataSource.getUserReleaseGroup(userId)
        if (result is Result.Success) {
            val group = result.data
            releaseGroupLocalDataSource.insertReleaseGroup(group)
        }
        // A group whose releases list is null yields an empty list rather than an error.
        return when (result) {
            is Result.Success -> Result.Success(
                result.data.releases?.map { it.id } ?: listOf()
            )
            is Result.Error -> result
        }
    }

    /**
     * Shared by postPlaybackEvent (false) and patchReleaseSearchEntry (true). true inserts the
     * local user relation and false deletes the favourite status. The same flag is sent through
     * releaseRepository.updateUserRelation, not through releaseGroupRemoteDataSource.
     */
    suspend fun patchReleaseEntry(releaseId: ReleaseId, userId: UserId?, isFavorite: Boolean): Result<Unit> {
        userId ?: return Result.Error(AuthError())
        if (isFavorite)
            releaseGroupLocalDataSource.insertUserRelation(userId = userId, releaseId = releaseId)
        else
            releaseGroupLocalDataSource.deleteFavoriteStatus(releaseId, userId)

        val start = OffsetDateTime.now()
        var result = remoteChangeIdRepository.fetchBaseChangeId(userId)
        if (result is Result.Success)
            result = releaseRepository.updateUserRelation(
                isFavorite = isFavorite,
                releaseId = releaseId,
                changeId = result.data.value,
                updated = start
            )
        // Both directions share the change-id handling below and record the same PATCH_RELEASE
        // action type on failure.
        if (result is Result.Success) {
            changeIdRepository.setBaseChangeId(userId, result.data)
        }
        if (result is Result.Error) {
            changeIdRepository.insertChange(
                UserActionEntity(
                    userId = userId,
                    entityId = releaseId,
                    actionType = UserActionType.PATCH_RELEASE,
                    timestamp = start
                )
            )
        }
        return result.toUnit()
    }


}
