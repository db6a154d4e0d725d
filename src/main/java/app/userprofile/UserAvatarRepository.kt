/*
 * Keeps user profiles and their avatar images in step between the remote auth API and the local
 * Room store. Each network call goes through performApiCall, which is given a DTO extractor and a
 * request lambda and returns a Result, and local writes happen only on Success. Profiles are
 * stored under the master user id read once from getUserIdFlow, and when that id is null the write
 * is skipped with a warning while the network result is still returned. Avatar images are stored
 * as one ImageEntity per width, keyed by avatar id and type AVATAR.
 */
package app.userprofile

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.catalog.EntityType
import app.catalog.UserProfile
import app.entity.ImageEntity
import app.entity.UserProfileEntity
import app.error.AuthError
import app.dispatch.LogHelper
import app.mapping.AccessFactory
import app.mapping.Mappers
import app.release.ReleaseService
import app.repository.ProfileRepository
import app.sessionstore.SessionSource
import common.result.Result
import common.result.toUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import no.rensavo.data.common.model.dto.AvatarCollectionResultDto
import no.rensavo.data.common.model.dto.AvatarDto
import no.rensavo.data.common.model.dto.SingleUserResultDto
import no.rensavo.data.common.model.dto.UserProfilesCollectionResultDto

/** [session] gives the signed-in user's id, the master user id the fetched profiles are stored under. */
class UserAvatarRepository(
    val context: ProfileLocalDataSource,
    val remote: ProfileRemoteDataSource,
    private val session: SessionSource
) : ProfileRepository {

    /**
     * A null userId emits a single null profile. transformLatest drops the previous avatar stream
     * whenever the profile emits again.
     */
    override fun observeUserAvatars(userId: String?): Flow<UserProfile?> {
        if (userId == null) return flowOf(null)
        // The cast only checks that the DAO result is a Flow, because the element type is erased
        // at runtime.
        @Suppress("UNCHECKED_CAST")
        val profileFlow = context.userProfileDao.observeGroup(userId) as Flow<UserProfileEntity?>
        // Passing this hands the transform's FlowCollector, together with the possibly null
        // profile, to LoadUserProfileSuspend.
        return profileFlow
            .transformLatest { profile ->
                LoadUserProfileSuspend(this@UserAvatarRepository, userId)(this, profile)
            }
    }

    /**
     * A null userId fails with AuthError before any request is made.
     */
    override suspend fun fetchAvatars(userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(AuthError())
        }
        val path = ReleaseService.range(0, 1000)
        // The extractor unwraps dto.users, so on success fetchResult.data is the list of remote
        // users.
        val fetchResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.authApi,
                { dto: UserProfilesCollectionResultDto -> dto.users },
                { FetchUserProfilesLambda(remote, path)() }
            )
        // Any non-Success result returns at once, so nothing local is written.
        if (fetchResult !is Result.Success) {
            return fetchResult.toUnit()
        }
        val remoteUsers = fetchResult.data
        // first() takes only the session's current value and does not wait for later ones.
        val trackingId = getUserIdFlow().first()
        // With no master user id the fetched users are dropped, but the caller still gets the
        // successful fetch result.
        if (trackingId == null) {
            LogHelper.warn(this, PersistProfilesErrorMessage)
            return fetchResult.toUnit()
        } else {
            // Users without an avatar contribute no images.
            val avatars = mutableListOf<AvatarDto>()
            for (user in remoteUsers) {
                val avatar = user.avatar
                if (avatar != null) {
                    avatars.add(avatar)
                }
            }
            // Keyed by avatar id, so two users sharing avatar "a1" yield one entry, and put keeps
            // the last one's images.
            val map = mutableMapOf<String, List<ImageEntity>>()
            for (avatar in avatars) {
                val avatarId = avatar.id
                val entity = avatarImages(avatar)
                map.put(avatarId, entity)
            }
            // These are two separate transactions: avatars commit first, so if persisting profiles
            // throws, the avatar rows remain.
            context.db.withTransaction { context.persistProfileAvatars(map) }
            // Every user is mapped with the same master user id, trackingId.
            val profiles = remoteUsers.map { AccessFactory.userProfileMapper.transform(it, trackingId) }
            context.db.withTransaction { context.persistUserProfiles(profiles) }
            return fetchResult.toUnit()
        }
    }

    suspend fun createProfile(
        currentAvatarPath: String?,
        trackingId: String?,
        avatarBitmap: Boolean
    ): Result<Unit> {
        // On success apiResult.data is dto.user, the created profile.
        val apiResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.authApi,
                { dto: SingleUserResultDto -> dto.user },
                { remote.createUserProfile(currentAvatarPath, trackingId, avatarBitmap) }
            )
        if (apiResult !is Result.Success) {
            return apiResult.toUnit()
        }
        val userProfile = apiResult.data
        // The same master-id check as in fetchAvatars: without it the created profile is not
        // stored locally.
        val trackingId2 = getUserIdFlow().first()
        if (trackingId2 == null) {
            LogHelper.warn(this, SaveProfileErrorMessage)
            return apiResult.toUnit()
        }
        // The profile is saved outside a transaction, and then its avatar images are stored
        // separately.
        val json = AccessFactory.userProfileMapper.transform(userProfile, trackingId2)
        context.userProfileDao.saveGroupMember(json)
        val avatar = userProfile.avatar
        if (avatar != null) {
            storeAvatar(avatar)
        }
        return apiResult.toUnit()
    }

    /**
     * Both write paths read this flow once, through first(), to get the master user id.
     */
    fun getUserIdFlow(): Flow<String?> =
        session.createNavigationState()

    /**
     * The local DAO is touched only when the delete request succeeds, and the network result is
     * returned unchanged either way.
     */
    suspend fun deleteProfile(userId: String): Result<Unit> {
        val networkResult =
            ApiCallSupport.ApiCallHelpers.performDefaultApiCall(
                remote.authApi,
                { DeleteUserProfileLambda(remote, userId)() }
            )
        if (networkResult is Result.Success) {
            context.userProfileDao.findGroup(userId)
        }
        return networkResult
    }

    /**
     * Fetches avatars, not profiles, and on success returns them mapped through avatarFromDto.
     */
    suspend fun fetchUsers(): Result<*> {
        val networkResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.authApi,
                { dto: AvatarCollectionResultDto -> dto.avatars },
                { FetchAvatarsLambda(remote)() }
            )
        // The when has no else, so Success and Error are the only Result cases, and Error passes
        // through untouched.
        return when (networkResult) {
            is Result.Success -> Result.Success(networkResult.data.map { AccessFactory.avatarFromDto(it) })
            is Result.Error -> networkResult
        }
    }

    /**
     * Returns the first value of the users preference's flow.
     */
    suspend fun awaitUsers(): Boolean =
        context.sessionStore.usersPreference().value.first()

    /**
     * The image widths are parsed into image entities, stored under the avatar id with type AVATAR.
     */
    suspend fun storeAvatar(avatarDto: AvatarDto) {
        val avatarId = avatarDto.id
        val entityType = EntityType.AVATAR
        val imageEntities = avatarImages(avatarDto)
        context.avatarDao.replaceItems(avatarId, entityType, imageEntities)
    }

    /** One image entity a width the server scaled the avatar to ({"96": url} gives width 96). */
    private fun avatarImages(avatarDto: AvatarDto): List<ImageEntity> =
        Mappers.covers(avatarDto.images).orEmpty().map { (width, url) ->
            ImageEntity(avatarDto.id, EntityType.AVATAR, width, url)
        }

    /**
     * The server is called with whatever names are given, even null ones.
     */
    suspend fun updateUserProfile(
        userId: String,
        firstName: String?,
        lastName: String?
    ): Result<Unit> {
        val apiResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.authApi,
                { dto: SingleUserResultDto -> dto.user },
                { UpdateUserProfileLambda(remote, userId, firstName, lastName)() }
            )
        if (apiResult is Result.Success) {
            val data = apiResult.data
            // The local names change only when both are non-null; for example, "Ana" with a null
            // last name updates the server but leaves local names untouched.
            if (firstName != null && lastName != null) {
                context.userProfileDao.updateGroup(userId, firstName, lastName)
            }
            val avatar = data.avatar
            if (avatar != null) {
                storeAvatar(avatar)
            }
        }
        // The avatar is stored whenever the server returns one, independent of the name check
        // above.
        return apiResult.toUnit()
    }
}
