/*
 * Loads the view model's series through its use case, posting loading true first and false in a
 * finally block, so the flag clears even when the load throws.
 */
package app.section.list

import common.result.Result

internal class FetchSeriesJob(private val viewModel: SeriesDetailsViewModel) {
    suspend fun fetchSeries() {
        viewModel.apply {
            try {
                loadingLive.postValue(true)
                val result = seriesUseCase.loadSeries(seriesId)
                if (result is Result.Error) {
                    handleError(result.error)
                }
            } finally {
                loadingLive.postValue(false)
            }
        }
    }
}
