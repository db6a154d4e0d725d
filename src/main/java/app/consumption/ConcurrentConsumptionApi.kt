/*
 * Pairs the executor and API service that ConcurrentConsumptionRemoteDataSource passes to
 * performApiCall.
 */
package app.consumption

import app.api2.ApiService
import app.api.DispatchingExecutor

class ConcurrentConsumptionApi(
    val settings: DispatchingExecutor,
    val apiClient: ApiService
)
