package app.userprofile

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.catalog.UserTrackingId
import app.error.AuthError
import app.dispatch.LogHelper
import app.mapper.ListBiMapper
import app.mapping.AccessFactory
import app.repository.TrackingRepository
import app.session.SessionAccess
import common.result.Result
import common.result.toUnit
import kotlinx.coroutines.flow.Flow

class UserTrackingRepository(
    val repository: UserLocalDataSource,
    val remoteSource: AccountRepository
) : TrackingRepository {

    /**
     * A null userId gives AuthError with no lookup. A locally stored id is returned without a
     * network call.
     */
    override suspend fun fetchTrackingId(userId: String?): Result<UserTrackingId> =
        userId?.let { id ->
            repository.profileDao.fetchTrackingId(id)?.let { trackingId ->
                Result.Success(
                    AccessFactory.trackingIdEntityMapper.map(trackingId)
                )
            } ?: run {
                LogHelper.info(this, MissingTrackingIdLog(id))
                val result =
                    ApiCallSupport.ApiCallHelpers.performApiCall(
                        remoteSource.apiClient,
                        TrackingIdFetchContinuation(2, null),
                        FetchTrackingIdLambda(remoteSource, id, null)
                    )
                // On success the fetched id is saved under userId, so the next call for this user
                // is answered locally.
                if (result is Result.Success) {
                    LogHelper.info(
                        this,
                        FetchedTrackingIdLog(id, result.data)
                    )
                    val entity = AccessFactory.trackingIdDtoToEntityMapper.map(result.data, id)
                    repository.profileDao.saveTrackingId(entity)
                }
                // The error is logged and then returned unchanged. Nothing is saved in that case.
                if (result is Result.Error) {
                    LogHelper.error(
                        this,
                        result.error.asThrowable(),
                        message = FailedTrackingIdLog(id)
                    )
                }
                when (result) {
                    is Result.Success -> {
                        val identifier = AccessFactory.trackingIdDtoMapper.map(result.data).value
                        Result.Success(
                            UserTrackingId(identifier)
                        )
                    }
                    is Result.Error -> result
                }
            }
        } ?: Result.Error(AuthError())

    override suspend fun loadUserTrackingIds(
        trackingIds: String?
    ): Result<Unit> {
        val result =
            ApiCallSupport.ApiCallHelpers.performApiCall(
                remoteSource.apiClient,
                UserFeaturesFetchContinuation(2, null),
                FetchUserFeaturesLambda(remoteSource, null)
            )
        if (result is Result.Success) {
            // Entities are mapped with trackingIds and written in one transaction, only when the
            // fetch succeeds.
            val entities = ListBiMapper(AccessFactory.userTrackingIdsMapper).invoke(result.data, trackingIds)
            repository.database.withTransaction(
                SaveTrackingIdsCoroutine(repository, trackingIds, entities, null)
            )
        }
        return toUnit(result)
    }

    override suspend fun updateTrackingId(
        userId: String?,
        trackingId: String?
    ): Result<Unit> =
        trackingId?.let { remoteSource.sendTrackingId(userId, it) } ?: Result.Error(AuthError())

    /**
     * Reports the feature status under the fixed key "profiles".
     */
    fun observeProfiles(session: SessionAccess): Flow<Result<Unit>> =
        repository.observeFeatureStatus(session, "profiles")
}
