package rating.local

import app.api2.ApiCallSupport
import app.api2.ApiService
import app.api2.HeaderPaginationHandler
import app.catalog.ChangeId
import app.model.PagedResult
import common.result.Result
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import no.rensavo.data.common.model.dto.CollectionRatingResultDto
import no.rensavo.data.common.model.dto.RatingCreateDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.RatingUpdateDto
import retrofit2.Response

/**
 * The rating calls of [ApiService]. A change (post, patch) is sent on top of the user's base change
 * id with the time as ISO UTC; the server's new change id comes back in the X-Change header.
 */
class RatingApi(private val apiService: ApiService, private val caller: ApiCallSupport) {

    suspend fun postRating(releaseId: String, score: Int, note: String?, baseChangeId: Long, time: OffsetDateTime): Result<Pair<ChangeId, RatingDto>> =
        caller.api({ body, response -> response.changeId() to body.rating }) {
            apiService.createRating(RatingCreateDto(releaseId, "release", score, note), baseChangeId, time.formatIsoUtc())
        }

    suspend fun patchRating(ratingId: String, score: Int, note: String?, baseChangeId: Long, time: OffsetDateTime): Result<ChangeId> =
        caller.api({ _, response -> response.changeId() }) {
            apiService.updateRating(ratingId, RatingUpdateDto(score, note), baseChangeId, time.formatIsoUtc())
        }

    /** The release's rating as the signed-in user sees it (their own score, if any). */
    suspend fun getUserRating(releaseId: String?): Response<CollectionRatingResultDto> =
        apiService.getRatings(releaseId.orEmpty(), "release")

    /** One page of the release's ratings by all users: [limit] from [offset]. */
    suspend fun getRatings(releaseId: String, offset: Int, limit: Int): Result<PagedResult<RatingDto>> =
        caller.api(HeaderPaginationHandler { dto: CollectionRatingResultDto -> dto.ratings }.getResult()) {
            apiService.getReleaseRatings(releaseId, "items=$offset-${offset + limit - 1}")
        }

    private fun Response<*>.changeId() =
        ChangeId(requireNotNull(headers()["X-Change"]?.toLongOrNull()) { "No X-Change header" })

    private fun OffsetDateTime.formatIsoUtc(): String =
        withOffsetSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}
