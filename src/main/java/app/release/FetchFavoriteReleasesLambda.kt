/*
 * Fetches favourite releases for the user fixed at construction, filtered by each call's mood
 * code.
 */
package app.release

class FetchFavoriteReleasesLambda(
    private val remote: ReleaseRepository,
    private val userId: String
) {
    suspend operator fun invoke(moodCode: String) =
        remote.apiClient.getUserFavouriteReleases(
            userId,
            moodCode,
            ReleaseService.COVER_SIZES
        )
}
