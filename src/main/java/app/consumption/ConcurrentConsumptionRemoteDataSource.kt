package app.consumption

import app.api2.ApiCallSupport
import common.result.Result

class ConcurrentConsumptionRemoteDataSource(
    val remote: ConcurrentConsumptionApi,
    val concurrentConsumptionErrorDispatcher: ConcurrentConsumptionErrorDispatcher,
    val consumptionErrorOperator: ConsumptionErrorOperator,
) {

    /**
     * Success carries only concurrentStreamingRestricted and failures pass through unchanged. The
     * tracker stops tracking and sets the error only on a successful false.
     */
    suspend fun getDeviceFeatures(): Result<Boolean> {
        return when (
            val remoteResult = ApiCallSupport.ApiCallHelpers.performApiCall(
                context = remote.settings,
                { it },
            ) {
                remote.apiClient.getDeviceFeatures()
            }
        ) {
            is Result.Success -> Result.Success(remoteResult.data.features.concurrentStreamingRestricted)
            is Result.Failure -> remoteResult
        }
    }
}
