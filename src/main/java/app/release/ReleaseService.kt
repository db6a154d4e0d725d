package app.release

import app.api2.ApiService
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.common.model.dto.ReleaseAlternateDto
import no.rensavo.data.common.model.dto.ReleaseDto
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * The release endpoints of [ApiService] as the release repository calls them: the request headers
 * filled in (cover sizes, inclusions, Range) and each answer's body reduced to the list or item it
 * carries. Status and headers (Content-Range) stay with the answer.
 */
class ReleaseService(private val api: ApiService) {

    suspend fun getRelease(releaseId: String): Response<ReleaseDto> =
        api.getRelease(releaseId, COVER_SIZES, INCLUDE).body { it.release }

    suspend fun getReleaseFeatures(releaseIds: String, scopes: List<String>): Response<List<FeatureDto>> =
        api.getReleaseFeatures(releaseIds, scopes.joinToString(","), "release").body { it.features }

    suspend fun getRelatedReleases(releaseId: String): Response<List<ReleaseDto>> =
        api.getRelatedReleases(releaseId, COVER_SIZES).body { it.releases }

    suspend fun getRecommendedReleases(releaseId: String): Response<List<ReleaseDto>> =
        api.getRecommendedReleases(releaseId, COVER_SIZES).body { it.releases }

    suspend fun getActorReleases(actorId: String): Response<List<ReleaseDto>> =
        api.getTopReleasesByArtist(actorId, COVER_SIZES).body { it.releases }

    suspend fun getReleaseAlternates(releaseId: String): Response<List<ReleaseAlternateDto>> =
        api.getReleaseAlternates(releaseId).body { it.releases }

    suspend fun getUserReleases(userId: String, type: String, include: String?, range: String): Response<List<ReleaseDto>> =
        api.getUserReleases(userId, type, include, range, COVER_SIZES).body { it.releases }

    suspend fun getDownloadedReleases(userId: String, range: String): Response<List<ReleaseDto>> =
        getUserReleases(userId, "downloaded", null, range)

    /** The releases [userId] has rated. */
    suspend fun getReviewedReleases(userId: String, range: String): Response<List<ReleaseDto>> =
        api.fetchReviewed(userId, range, COVER_SIZES).body { it.releases }

    suspend fun getFavoriteReleases(userId: String, range: String): Response<List<ReleaseDto>> =
        api.getUserFavouriteReleases(userId, range, COVER_SIZES).body { it.releases }

    /** The releases of a banner group, a page from [offset]. */
    suspend fun getGroupReleases(groupId: String, offset: Int, limit: Int): Response<List<ReleaseDto>> =
        api.getReleasesByNorleRel(groupId, COVER_SIZES, range(offset, limit)).body { it.releases }

    /** The releases of a release group (category), a page from [offset]. */
    suspend fun getCategoryReleases(categoryId: String, offset: Int, limit: Int): Response<List<ReleaseDto>> =
        api.getReleasesByReleaseGroup(categoryId, COVER_SIZES, range(offset, limit)).body { it.releases }

    /** The releases of a series from [offset], in series order; with [entryNumber] only that entry. */
    suspend fun getSeriesReleases(seriesId: String, entryNumber: Int?, offset: Int, limit: Int): Response<List<ReleaseDto>> =
        api.getSeriesReleases(seriesId, entryNumber?.let { "$it-$it" } ?: "0-${Int.MAX_VALUE}", COVER_SIZES, range(offset, limit))
            .body { it.releases }

    companion object {
        const val COVER_SIZES = "200,400"
        const val INCLUDE = "release-tracks"

        /** Range header asking for [limit] items from [offset]. */
        fun range(offset: Int, limit: Int): String = "items=$offset-${offset + limit - 1}"

        private fun <A, B> Response<A>.body(part: (A) -> B): Response<B> {
            val body = body()
            return if (isSuccessful) Response.success(body?.let(part), raw())
            else Response.error(errorBody() ?: "".toResponseBody(null), raw())
        }
    }
}
