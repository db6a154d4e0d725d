/*
 * Returns the user's base change id, reading the local store first and calling the remote API only
 * on a miss. A remote success with a null id becomes error code 2, while a non-null id is written
 * to the store before it is returned. Every error result is logged before it is returned.
 */
package app.sync

import app.catalog.ChangeId
import app.dispatch.error
import app.dispatch.verbose
import app.dispatch.warn
import common.result.Result

/**
 * Provides the base change id, taken from the local store when present and otherwise
 * fetched from remote and stored.
 */
class BaseChangeIdFetcher(
    private val api: UserActionsRemoteDataSource,
    private val store: ChangeIdRepository
) {
    suspend fun fetchBaseChangeId(userId: String): Result<ChangeId> {
        val storedChangeId = store.getBaseChangeId(userId)
        if (storedChangeId != null) {
            // A stored id returns at once with no remote call or logging.
            return Result.Success(ChangeId(storedChangeId.value))
        }
        this.verbose(BaseChangeIdNullMessage)
        val result: Result<ChangeId> = when (val response = api.fetchBaseChangeId(userId)) {
            is Result.Success -> {
                val changeId = response.data
                if (changeId == null) {
                    this.warn(InvalidBaseChangeIdMessage)
                    Result.Error(2, "Unable to fetch base change id. Base change id header is invalid", null)
                } else {
                    // Storing here means the next call for this userId is served from the store.
                    store.setBaseChangeId(userId, changeId)
                    Result.Success(changeId)
                }
            }

            is Result.Error -> response
        }
        // Both the remote error and the null-id case reach this check, so a null id is logged
        // twice: first as a warning and then as this error.
        if (result is Result.Error) {
            this.error(result.error.cause, null, UnableToFetchBaseChangeIdMessage)
        }
        return result
    }
}
