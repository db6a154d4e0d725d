/*
 * Requests one page of series releases from the remote API.
 */
package app.release

class SeriesReleasesPageFetcher(
    private val remote: ReleaseRemoteDataSource,
    private val TRANSFORM_FIELD: String,
    private val year: Int?,
) {
    suspend operator fun invoke(first: String?, second: String?): Any? {
        // The year is sent with a trailing hyphen, for example 12 becomes "12-". A null year sends
        // null.
        val s = if (year != null) "$year-" else null
        return remote.api.getSeriesReleases(TRANSFORM_FIELD, s, first, second)
    }
}
