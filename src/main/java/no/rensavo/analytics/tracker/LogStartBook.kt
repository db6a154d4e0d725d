/*
 * Builds a StartBook analytics event for a release and returns it, leaving the caller to send it.
 * The release type picks both the format string and whether a playback rate is loaded. The author,
 * narrator, series, ISBN and genre fields are filled the same way as for a played sample.
 */
package no.rensavo.analytics.tracker

import app.catalog.ListItem
import app.catalog.ReleaseBundle
import app.catalog.ReleaseType

class LogStartBook(
    private val sourceId: String,
    private val tracker: AmplitudeEventTracker,
) {
    suspend operator fun invoke(
        state: ReleaseBundle,
        data: ListItem?,
    ): AmplitudeEvent.StartBook {
        val product = state.release
        val mainAuthorId = state.mainAuthor?.actorId
        val mainAuthor = state.mainAuthor?.actorName
        val mainNarratorId = state.mainNarrator?.actorId
        val mainNarrator = state.mainNarrator?.actorName
        // Because this when is exhaustive, a new ReleaseType will not compile until it is mapped
        // here. UNKNOWN gives a null format.
        val productFormat = when (product.type) {
            ReleaseType.AUDIO_BOOK -> "audiobook"
            ReleaseType.E_BOOK -> "ebook"
            ReleaseType.PODCAST -> "podcast"
            ReleaseType.UNKNOWN -> null
        }
        // E-books carry no playback rate.
        val averageRate = if (product.type != ReleaseType.E_BOOK) tracker.loadAverageRate() else null
        val isbn = tracker.extractIsbn(state.externalIds)
        val genres = with(tracker) { state.genres.joinWithComma() }

        // seriesId and seriesTitle stay null when no list item is passed.
        return AmplitudeEvent.StartBook(
            authorId = mainAuthorId,
            authorName = mainAuthor,
            narratorId = mainNarratorId,
            narratorName = mainNarrator,
            releaseId = sourceId,
            releaseTitle = product.title,
            releaseType = productFormat,
            seriesId = data?.id,
            seriesTitle = data?.title,
            playbackRate = averageRate,
            isbn = isbn,
            genres = genres,
        )
    }
}
