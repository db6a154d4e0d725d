package app.sync

import app.api2.ApiService
import app.catalog.ChangeId
import common.result.Result
import error.HttpError
import error.NetworkError
import java.io.IOException
import no.rensavo.data.common.model.dto.ChangeDto

/**
 * The server's change log of a user (HEAD/GET users/{id}/changes). The latest change id comes in
 * the X-Change header; the mutating calls send it back as X-Base-Change.
 */
class UserActionsRemoteDataSource(val apiContext: ApiService) {

    /** The user's latest change id; null when the answer carries none. */
    suspend fun fetchBaseChangeId(userId: String): Result<ChangeId?> = try {
        val response = apiContext.getUserChanges(userId)
        if (response.isSuccessful) {
            Result.Success(response.headers()[CHANGE_HEADER]?.toLongOrNull()?.let(::ChangeId))
        } else {
            Result.Error(HttpError(response.code(), null, null))
        }
    } catch (e: IOException) {
        Result.Error(NetworkError(e.message, e))
    }

    /** The user's changes after [baseChangeId], oldest first. */
    suspend fun fetchUserChanges(userId: String, baseChangeId: Long): Result<List<ChangeDto>> = try {
        val response = apiContext.getUserChangeList(userId, baseChangeId.toString())
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Result.Success(body.changes)
        } else {
            Result.Error(HttpError(response.code(), null, null))
        }
    } catch (e: IOException) {
        Result.Error(NetworkError(e.message, e))
    }

    private companion object {
        const val CHANGE_HEADER = "X-Change"
    }
}
