package app.consumption

import app.api2.ApiCallSupport
import no.rensavo.data.common.model.dto.DeviceFeaturesCollectionDto
import no.rensavo.data.common.model.dto.FeatureDto
import app.catalog.ConcurrentConsumptionViolationStatus
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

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
                remote.settings,
                { it: DeviceFeaturesCollectionDto -> it },
            ) {
                remote.apiClient.getDeviceFeatures()
            }
        ) {
            is Result.Success -> Result.Success(remoteResult.data.features.concurrentStreamingRestricted)
            is Result.Error -> remoteResult
        }
    }

    /** Each violation (true) or its reset (false) as the screens show it; nothing before the first. */
    fun observeViolationStatus(): Flow<ConcurrentConsumptionViolationStatus> =
        concurrentConsumptionErrorDispatcher.getErrorFlow().filterNotNull().map(::ConcurrentConsumptionViolationStatus)
}

/**
 * True while this device may go on consuming (the device feature "can_stream", as the stand-in
 * server names it; absent counts as allowed). False is the violation the tracker raises.
 */
private val List<FeatureDto>.concurrentStreamingRestricted: Boolean
    get() = firstOrNull { it.name == "can_stream" }?.enabled ?: true
