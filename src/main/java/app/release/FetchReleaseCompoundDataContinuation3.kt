/*
 * Gathers a release's related data concurrently in the caller's CoroutineScope: author and
 * narrator fetches, its series and that series' releases all start before anything is awaited,
 * then they are bundled into one ReleaseCompoundData.
 */
package app.release

import app.api2.ApiCallSupport
import app.release2.ReleaseCompoundData
import common.result.Result
import common.result.mapError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import no.rensavo.data.common.model.dto.ReleaseDto
import series.FetchSeriesContinuation2
import series.UnwrapSingleSeriesLambda

class FetchReleaseCompoundDataContinuation3(private val dto: ReleaseDto,
	private val repository: ReleaseRepository) {
	suspend operator fun CoroutineScope.invoke(): Result<ReleaseCompoundData> {
		// Only author and narrator roles count, and each id is fetched once; a null actor list
		// leaves actors null.
		val actors = dto.actors?.filter { it.role == "author" || it.role == "narrator" }
			?.distinctBy { it.id }
			?.map { actor ->
				async {
					repository.fetchRelease(actor.id)
						.mapError(::ReleaseException)
				}
			}

		val series = dto.seriesEntry?.id?.let { id ->
			async {
				val seriesSource = repository.releaseMapper
				ApiCallSupport.call(
					seriesSource.callHandler,
					UnwrapSingleSeriesLambda(),
					FetchSeriesContinuation2(seriesSource, id),
				).mapError(::ReleaseException)
			}
		}

		val seriesReleases = dto.seriesEntry?.id?.let { id ->
			async {
				repository.fetchReleaseList(id, null).mapError(::ReleaseException)
			}
		}

		// This is always Success; each part's failure stays in its own Result, mapped through
		// ReleaseException.
		return Result.Success(ReleaseCompoundData(
			actors = actors?.awaitAll(),
			series = series?.await(),
			seriesReleases = seriesReleases?.await())
		)
	}
}
