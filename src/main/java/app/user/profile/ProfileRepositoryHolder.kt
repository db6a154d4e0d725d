/*
 * Wraps the account's profile endpoints. Each call goes through the API caller with a mapper that
 * turns the response DTO into catalog models. Successful list and feature fetches are written into
 * two state flows that screens collect. Create, update and delete re-run both fetches after
 * success, so those flows follow the change. switchTo exchanges the stored access token for one
 * belonging to another profile and saves it.
 */
package app.user.profile

import app.api.execute
import app.auth3.OAuthCredential
import app.catalog.AccessProperties
import app.catalog.Avatar
import app.catalog.Email
import app.catalog.FeatureFlags
import app.catalog.MediaFormat
import app.catalog.Msisdn
import app.catalog.UserProfile
import app.network.RetrofitFactory
import auth.OAuthCredentialMapper
import common.result.Result
import error.HttpError
import error.NetworkError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.model.dto.AvatarDto
import no.rensavo.data.common.model.dto.UserProfileDto
import no.rensavo.data.common.model.dto.UserProfilePatchDto
import org.json.JSONObject

/**
 * The account's profiles as the server lists them (ApiService users, avatars, features) and the
 * signed-in profile (the session credential's user id). What the server answers is kept in
 * [profiles] and [userProfilesFeature] for the screens to observe.
 */
class ProfileRepositoryHolder(private val factory: RetrofitFactory) {

    /**
     * A getter, so the factory's current apiService is read on every call instead of being
     * captured once.
     */
    private val api get() = factory.apiService

    /**
     * Null in either flow means not fetched yet; a failed fetch leaves the last value in place.
     */
    private val profilesState = MutableStateFlow<List<UserProfile>?>(null)
    private val featureState = MutableStateFlow<FeatureFlags.UserProfiles?>(null)

    /** The last fetched profile list; null until the first fetch. */
    val profiles: StateFlow<List<UserProfile>?> get() = profilesState

    /** The "profiles" user feature: how many profiles exist (lower) and may exist (upper). */
    val userProfilesFeature: StateFlow<FeatureFlags.UserProfiles?> get() = featureState

    fun getUserIdFlow(): Flow<String?> = factory.sessionStore.getSession().stateValue.flow.map { it?.userId }

    fun currentUserId(): String? = factory.credentialsStore.get()?.userId

    suspend fun fetchProfiles(): Result<List<UserProfile>> {
        // The owner's id becomes every profile's masterUserId. If no user has type "owner", each
        // profile falls back to its own id (see toProfile).
        val result = factory.apiCaller.execute({ dto: no.rensavo.data.common.model.dto.UserProfilesCollectionResultDto ->
            val ownerId = dto.users.firstOrNull { it.type == "owner" }?.id
            dto.users.map { toProfile(it, ownerId) }
        }) { api.getUserProfiles(true, "items=0-99", AVATAR_SIZES) }
        if (result is Result.Success) profilesState.value = result.data
        return result
    }

    suspend fun fetchFeatures(): Result<FeatureFlags.UserProfiles?> {
        // Takes the first feature of kind "profiles"; if there is none, the result is a Success
        // holding null. Properties that are not valid JSON give null limits instead of an error.
        val result = factory.apiCaller.execute({ dto: no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto ->
            dto.features.firstOrNull { it.kind == "profiles" }?.let { feature ->
                val props = feature.properties?.let { runCatching { JSONObject(it) }.getOrNull() }
                FeatureFlags.UserProfiles(
                    feature.enabled,
                    props?.let { AccessProperties.Profiles(it.optIntOrNull("lower"), it.optIntOrNull("upper")) }
                )
            }
        }) { api.getUserFeatures() }
        if (result is Result.Success) featureState.value = result.data
        return result
    }

    suspend fun fetchAvatars(): Result<List<Avatar>> =
        factory.apiCaller.execute({ dto: no.rensavo.data.common.model.dto.AvatarCollectionResultDto ->
            dto.avatars.map(::toAvatar)
        }) { api.getAvatars(AVATAR_SIZES) }

    /** POST users: a new profile of the account; the list is fetched again afterwards. */
    suspend fun createProfile(name: String, avatarId: String?, kids: Boolean): Result<UserProfile> {
        // kids picks the "child" type, which toProfile maps back to MediaFormat.kids.
        val type = if (kids) "child" else "standard"
        val result = factory.apiCaller.execute({ dto: no.rensavo.data.common.model.dto.SingleUserResultDto ->
            toProfile(dto.user, null)
        }) { api.createUserProfile(UserProfilePatchDto(name, avatarId, type), AVATAR_SIZES) }
        // The refresh results are ignored; the returned result is the create call's own.
        if (result is Result.Success) refresh()
        return result
    }

    suspend fun updateProfile(userId: String, name: String?, avatarId: String?): Result<UserProfile> {
        val result = factory.apiCaller.execute({ dto: no.rensavo.data.common.model.dto.SingleUserResultDto ->
            toProfile(dto.user, null)
        }) { api.updateUser(userId, UserProfilePatchDto(name, avatarId), AVATAR_SIZES) }
        if (result is Result.Success) refresh()
        return result
    }

    /** DELETE users/{id} answers 204 with no body, so the status alone tells success. */
    suspend fun deleteProfile(userId: String): Result<Unit> {
        // Calls the API directly instead of through apiCaller. A thrown exception becomes a
        // NetworkError, and a non-2xx status becomes an HttpError.
        val result = runCatching { api.deleteUser(userId) }.fold(
            { response ->
                if (response.isSuccessful) Result.Success(Unit)
                else Result.Error(HttpError(response.code(), response.message(), null))
            },
            { Result.Error(NetworkError(it.message, it)) }
        )
        if (result is Result.Success) refresh()
        return result
    }

    /** The account_user grant: a token for [userId] of the same account, saved as the session's. */
    suspend fun switchTo(userId: String): Result<OAuthCredential> {
        // Without a stored access token, nothing is requested.
        val access = factory.credentialsStore.get()?.accessToken
            ?: return Result.Error("No session to switch from")
        val config = factory.configuration.authConfig
        val result = factory.apiCaller.execute(OAuthCredentialMapper) {
            factory.authApi.authenticateAccessToken("account_user", access, userId, config.clientId, config.clientSecret)
        }
        // Only a successful grant replaces the stored credentials; a failure leaves the current
        // session in place.
        if (result is Result.Success) factory.credentialsStore.saveCredentials(result.data)
        return result
    }

    private suspend fun refresh() {
        // Profiles are fetched first, then features; a failure in either leaves only that flow
        // unchanged.
        fetchProfiles()
        fetchFeatures()
    }

    /**
     * lastName is always null and username repeats the name. Any type other than "child" maps to
     * adult.
     */
    private fun toProfile(dto: UserProfileDto, ownerId: String?) = UserProfile(
        userId = dto.id,
        masterUserId = ownerId ?: dto.id,
        firstName = dto.name,
        lastName = null,
        username = dto.name,
        profileType = if (dto.type == "child") MediaFormat.kids else MediaFormat.adult,
        avatar = dto.avatar?.let(::toAvatar),
        email = dto.email?.let(::Email),
        msisdn = dto.msisdn?.let(::Msisdn)
    )

    /**
     * Image keys that are not integers are dropped, so {"96": a, "large": b} gives {96: a}.
     * Without an images map, a single url is stored under key 0; with neither, the images are
     * null.
     */
    private fun toAvatar(dto: AvatarDto) = Avatar(
        dto.id,
        dto.images?.mapNotNull { (size, url) -> size.toIntOrNull()?.let { it to url } }?.toMap()
            ?: dto.url?.let { mapOf(0 to it) }
    )

    /**
     * optInt alone would turn a missing or null key into 0; this keeps it null, so an absent limit
     * stays unknown.
     */
    private fun JSONObject.optIntOrNull(key: String): Int? = if (has(key) && !isNull(key)) optInt(key) else null

    private companion object {
        /**
         * Passed to the list, avatar, create and update requests.
         */
        const val AVATAR_SIZES = "96,192"
    }
}
