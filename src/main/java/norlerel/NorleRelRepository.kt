/*
 * Loads one group from the API and caches it locally. The database is written only when the call
 * succeeds, and the caller gets just success or the error.
 */
package norlerel

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import common.result.Result
import common.result.mapToUnit
import no.rensavo.data.common.model.dto.NorleRelDto
import no.rensavo.data.common.model.dto.SingleNorleRelResultDto

class NorleRelRepository(
    private val localSource: NorleRelLocalDataSource,
    private val remoteSource: NorleRelRemoteDataSource
) {
    suspend fun loadNorleRel(groupId: String): Result<Unit> {
        val result = ApiCallSupport.ApiCallHelpers.performApiCall(
            remoteSource.requestHelper,
            SingleNorleRelResultDto::group,
            { FetchNorleRelFunction(remoteSource, groupId).invoke() }
        )
        if (result is Result.Success<*>) {
            val dto = result.data as NorleRelDto
            // Runs in one Room transaction, so the group row and its banners, images and overlays
            // are all stored, or none are if a step throws.
            localSource.db.withTransaction {
                PersistBannersFunction(localSource, dto).invoke()
            }
        }
        // Any error from the call passes through unchanged; success carries no data.
        return result.mapToUnit()
    }
}
