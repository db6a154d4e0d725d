/*
 * Resolves a user's tracking id, reading the local profile DAO first and otherwise fetching it
 * from the remote account source and caching it. Log messages are passed as the Function0 message
 * classes. It also loads user features from the remote dispatcher and stores them under a given
 * tracking id, forwards tracking-id updates to findUserProfile, and exposes the "profiles" feature
 * status as a flow.
 */
package app.userprofile

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.catalog.UserTrackingId
import app.error.AuthError
import app.dispatch.LogHelper
import app.mapping.AccessFactory
import app.repository.TrackingRepository
import app.session.BrowseFlowSource
import common.result.Result
import common.result.toUnit
import kotlinx.coroutines.flow.Flow
import no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto

class UserTrackingRepository(
    val repository: UserLocalDataSource,
    val remoteSource: AccountRepository
) : TrackingRepository {

    /**
     * A local hit returns without any network call, and a null userId gives AuthError.
     */
    override suspend fun fetchTrackingId(userId: String?): Result<UserTrackingId> =
        userId?.let { id ->
            repository.profileDao.fetchTrackingId(id)?.let { trackingId ->
                Result.Success(
                    UserTrackingId(trackingId)
                )
            } ?: run {
                // This branch runs only when the DAO has no tracking id for this user.
                LogHelper.info(this, MissingTrackingIdLog(id))
                val result = remoteSource.getUserTrackingId(id)
                if (result is Result.Success) {
                    LogHelper.info(
                        this,
                        FetchedTrackingIdLog(id, result.data)
                    )
                    // The cached entity is mapped from the whole DTO plus the user id, while the
                    // returned value uses only its identifier.
                    val entity = AccessFactory.userTrackingMapper.transform(result.data, id)
                    repository.profileDao.saveTrackingId(entity)
                }
                if (result is Result.Error) {
                    // The error's message and cause are wrapped in an Exception so they can be
                    // logged through the error channel.
                    LogHelper.error(
                        this,
                        Exception(result.error.message, result.error.cause),
                        FailedTrackingIdLog(id)
                    )
                }
                when (result) {
                    is Result.Success -> {
                        val identifier = result.data.identifier
                        Result.Success(
                            UserTrackingId(identifier)
                        )
                    }
                    is Result.Error -> result
                }
            }
        } ?: Result.Error(AuthError())

    /**
     * The feature request is made even when trackingIds is null, but features are stored only when
     * it is non-null.
     */
    override suspend fun loadUserTrackingIds(
        trackingIds: String?
    ): Result<Unit> {
        val result =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remoteSource.dispatcher,
                { dto: UserFeaturesCollectionResultDto -> dto.features },
                { FetchUserFeaturesLambda(remoteSource)() }
            )
        if (result is Result.Success && trackingIds != null) {
            // Every feature entity is built with the same trackingIds value, and all are persisted
            // in one transaction.
            val entities = result.data.map { AccessFactory.userFeatureEntityMapper(it, trackingIds) }
            repository.database.withTransaction {
                PersistUserFeaturesLambda(repository, trackingIds, entities.toMutableList())()
            }
        }
        return result.toUnit()
    }

    /**
     * Both ids must be non-null: trackingId goes to findUserProfile as its first argument and
     * userId as its second, and otherwise AuthError returns without a call.
     */
    override suspend fun updateTrackingId(
        userId: String?,
        trackingId: String?
    ): Result<Unit> =
        trackingId?.let { email -> userId?.let { remoteSource.findUserProfile(email, it) } } ?: Result.Error(AuthError())

    /**
     * The cast only checks that the result is a Flow, because the element type is erased at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeProfiles(session: BrowseFlowSource): Flow<Boolean?> =
        repository.loadUserFeatureStatus(session, "profiles") as Flow<Boolean?>
}
