package series

import app.api2.ApiService
import app.api2.CommonApiCallHandler
import keys.KeyResolver

/**
 * cache goes to performApiCall. keyResolver supplies the SERIES key.
 */
class SeriesRemoteDataSource(val apiClient: ApiService, val cache: CommonApiCallHandler, val keyResolver: KeyResolver)
