/*
 * Builds a PlaySample analytics event for a release and returns it without sending it, so the
 * caller decides when to send. The author and narrator fields come from the bundle's main actors,
 * and the rate, ISBN and genre string come from the tracker.
 */
package no.rensavo.analytics.tracker

import app.catalog.ListItem
import app.catalog.ReleaseBundle
import app.playback.PlaybackTrigger

class LogPlaySample(
    private val sourceId: String,
    private val tracker: AmplitudeEventTracker,
    private val sampleInfo: PlaybackTrigger,
) {
    suspend operator fun invoke(
        state: ReleaseBundle,
        data: ListItem?,
    ): AmplitudeEvent.PlaySample {
        val mainAuthorId = state.mainAuthor?.actorId
        val mainAuthor = state.mainAuthor?.actorName
        val mainNarratorId = state.mainNarrator?.actorId
        val mainNarrator = state.mainNarrator?.actorName
        val productTitle = state.release.title
        // The rate is read from the tracker at call time, not from the bundle.
        val averageRate = tracker.loadAverageRate()
        val productType = sampleInfo.playbackSource
        val isbn = tracker.extractIsbn(state.externalIds)
        val genres = with(tracker) { state.genres.joinWithComma() }

        // releaseId is the constructor's sourceId, not state.release.id.
        return AmplitudeEvent.PlaySample(
            authorId = mainAuthorId,
            authorName = mainAuthor,
            narratorId = mainNarratorId,
            narratorName = mainNarrator,
            releaseId = sourceId,
            releaseTitle = productTitle,
            seriesId = data?.id,
            seriesTitle = data?.title,
            playbackRate = averageRate,
            playbackTrigger = productType,
            isbn = isbn,
            genres = genres,
        )
    }
}
