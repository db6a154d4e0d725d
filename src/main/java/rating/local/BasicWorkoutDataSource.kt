package rating.local

import app.api2.ApiCallSupport
import app.api2.ApiService

/** The server's ratings (ApiService's rating calls), run through the app's safe API call. */
class BasicWorkoutDataSource(apiService: ApiService, apiCaller: ApiCallSupport) {
    val ratingApi = RatingApi(apiService, apiCaller)
    val resilientApiCaller = RatingApiCaller(apiCaller)
    val errorPolicies = RatingErrorPolicies
}
