package app.bookmark

import app.api2.ApiCallSupport
import app.api2.ApiService
import app.catalog.ChangeId
import app.release.ReleaseService
import common.result.Result
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import retrofit2.Response

/**
 * The server's bookmarks (POST/DELETE bookmarks). Each change is sent on top of the user's base
 * change id with the time as ISO UTC; the server's new change id comes back in the X-Change header.
 */
class BookmarkRemoteDataSource(
    private val apiClient: ApiService,
    private val runner: ApiCallSupport,
) {
    suspend fun postChange(bookmark: BookmarkMutationDto, changeId: ChangeId, updated: OffsetDateTime): Result<Pair<ChangeId, BookmarkDto>> =
        runner.api({ body, response -> response.changeId() to body.bookmark }) {
            apiClient.createBookmark(bookmark, changeId.value, updated.formatIsoUtc())
        }

    suspend fun deleteChange(bookmarkId: String, changeId: ChangeId, updated: OffsetDateTime): Result<ChangeId> =
        runner.api({ _, response -> response.changeId() }) {
            apiClient.deleteBookmark(bookmarkId, changeId.value, updated.formatIsoUtc())
        }

    /** The user's bookmarks of [releaseId] on the server (the first 500). */
    suspend fun fetchBookmarks(releaseId: String): Result<List<BookmarkDto>> =
        runner.api({ body, _ -> body.bookmarks }) {
            apiClient.getReleaseBookmarks(releaseId, ReleaseService.range(0, 500))
        }

    private fun Response<*>.changeId() =
        ChangeId(requireNotNull(headers()["X-Change"]?.toLongOrNull()) { "No X-Change header" })

    private fun OffsetDateTime.formatIsoUtc(): String =
        withOffsetSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}
