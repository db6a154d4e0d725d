package app.userprofile

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.catalog.EntityType
import app.error.AuthError
import app.dispatch.LogHelper
import app.mapper.ListBiMapper
import app.mapping.AccessFactory
import app.mapping.ImageDtoMappingContainer
import app.repository.ProfileRepository
import app.support.MapperUtils
import app.util.PathHelper
import common.result.Result
import common.result.toUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.common.model.dto.AvatarDto
import no.rensavo.data.common.model.dto.UserProfileDto

class UserAvatarRepository(
    val context: ProfileLocalDataSource,
    val remote: ProfileRemoteDataSource
) : ProfileRepository {

    /**
     * A null userId still emits a null profile, so observeAvatars is always reached. flatMapLatest
     * drops the previous avatar stream whenever the profile emits again.
     */
    override fun observeUserAvatars(userId: String?): Flow<Result<Unit>> {
        val profileFlow =
            if (userId != null) context.userProfileDao.observeProfile(userId) else flowOf(null)
        return profileFlow
            .flatMapLatest { profile ->
                context.observeAvatars(profile, userId)
            }
    }

    override suspend fun fetchAvatars(userId: String?): Result<Unit> {
        // Fails with AuthError before any network call.
        if (userId == null) {
            return Result.Error(AuthError())
        }
        val path = PathHelper.build(0, 999, "users")
        val fetchResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.apiClient,
                ProfileUsersFetchContinuation(2, null),
                FetchUserProfilesLambda(remote, path, null)
            )
        if (fetchResult !is Result.Success) {
            return toUnit(fetchResult)
        }
        val remoteUsers = fetchResult.data
        // The stored session user id, not the userId argument, is used to map the profiles.
        // Without it the fetched users are dropped and only the fetch result is returned.
        val trackingId = getUserIdFlow().first()
        if (trackingId == null) {
            LogHelper.warn(this, SaveProfileErrorMessage)
            return toUnit(fetchResult)
        } else {
            val avatars = mutableListOf<AvatarDto>()
            // Users with no avatar add nothing here.
            for (user in remoteUsers) {
                val avatar = user.avatar
                if (avatar != null) {
                    avatars.add(avatar)
                }
            }
            // Keyed by avatar id, so two users sharing an avatar id leave only the last parsed
            // entity.
            val map = mutableMapOf<String, Any?>()
            for (avatar in avatars) {
                val avatarId = avatar.id
                val entityType = EntityType.AVATAR
                val mappingContainer = ImageDtoMappingContainer(entityType, avatarId)
                val entity = AccessFactory.imageDimensionsParser.map(avatar.url, mappingContainer)
                map.put(avatarId, entity)
            }
            // Avatar images and profiles are saved in two separate transactions. If the profile
            // write throws, the images are already committed.
            context.database.withTransaction(SaveAvatarImagesCoroutine(map, context, null))
            val profiles = ListBiMapper(AccessFactory.jsonParser).invoke(remoteUsers, trackingId)
            context.database.withTransaction(PersistUserProfilesCoroutine(context, profiles, null))
            return toUnit(fetchResult)
        }
    }

    suspend fun refreshUserAvatar(
        currentAvatarPath: String?,
        trackingId: String?,
        avatarBitmap: Boolean
    ): Result<Unit> {
        val apiResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.apiClient,
                ProfileCreateContinuation(2, null),
                CreateUserProfileCoroutine(
                    remote,
                    currentAvatarPath,
                    trackingId,
                    avatarBitmap,
                    null
                )
            )
        if (apiResult !is Result.Success) {
            return toUnit(apiResult)
        }
        val userProfile = apiResult.data
        // Same rule as fetchAvatars: without a stored user id nothing is saved, but the remote
        // result is still returned.
        val trackingId2 = getUserIdFlow().first()
        if (trackingId2 == null) {
            LogHelper.warn(this, ProfileNotSavedMessage)
            return toUnit(apiResult)
        }
        val json = AccessFactory.jsonParser.map(userProfile, trackingId2)
        // The profile is saved before its avatar images, so the profile may briefly exist without
        // them.
        context.userProfileDao.save(json)
        val avatar = userProfile.avatar
        if (avatar != null) {
            storeAvatar(avatar)
        }
        return toUnit(apiResult)
    }

    fun getUserIdFlow(): Flow<String?> =
        context.sessionStore.userIdPreference().flow

    suspend fun fetchAndStoreTrackingId(userId: String?): Result<Unit> {
        val networkResult =
            ApiCallSupport.ApiCallHelpers.performDefaultApiCall(
                remote.apiClient,
                UserProfileRequestLambda(remote, userId, null)
            )
        // The local profile is removed only after a successful call. On error it stays, and the
        // error is returned as is.
        if (networkResult is Result.Success) {
            context.userProfileDao.removeProfile(userId)
        }
        return networkResult
    }

    suspend fun fetchUsers(): Result<*> {
        val networkResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.apiClient,
                ProfilesFetchContinuation(2, null),
                FetchProfilesLambda(remote, null)
            )
        val profilesMapper =
            MapperUtils.listMapper(AccessFactory.userProfileMapper, AccessFactory.userProfileMapper)
        // Errors pass through unmapped. Only a success list is converted.
        return when (networkResult) {
            is Result.Success -> Result.Success(profilesMapper.invoke(networkResult.data))
            is Result.Error -> networkResult
        }
    }

    suspend fun awaitUsers(): Boolean =
        context.sessionStore.usersPreference().flow.first()

    /**
     * The URL is parsed into image entities, stored under the avatar id with type AVATAR.
     */
    suspend fun storeAvatar(avatarDto: AvatarDto) {
        val avatarId = avatarDto.id
        val entityType = EntityType.AVATAR
        val imageEntities =
            AccessFactory.imageDimensionsParser.map(avatarDto.url, ImageDtoMappingContainer(entityType, avatarId))
        context.avatarDao.save(avatarId, entityType, imageEntities)
    }

    suspend fun updateUserProfile(
        avatarId: String?,
        firstName: String?,
        lastName: String?
    ): Result<Unit> {
        val apiResult =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remote.apiClient,
                ProfileUpdateContinuation(2, null),
                UpdateUserProfileLambda(remote, avatarId, firstName, lastName, null)
            )
        if (apiResult is Result.Success) {
            val data = apiResult.data
            // The local row gets the values that were sent, not values read back from the
            // response. Only the avatar comes from the response.
            context.userProfileDao.updateProfile(avatarId, firstName, lastName)
            val avatar = data.avatar
            if (avatar != null) {
                storeAvatar(avatar)
            }
        }
        return toUnit(apiResult)
    }
}
