package no.rensavo.analytics.tracker

import app.catalog.ListItem
import app.catalog.ReleaseBundle
import app.playback.PlaybackTrigger

class LogPlaySample(
    private val sourceId: String,
    private val tracker: AmplitudeEventTracker,
    private val sampleInfo: PlaybackTrigger,
) {
    /**
     * Returns the event without sending it, so the caller must hand it to the tracker. When data
     * is null, start and end are both null.
     */
    suspend operator fun invoke(
        state: ReleaseBundle,
        data: ListItem?,
    ): AmplitudeEvent.PlaySample {
        val mainAuthorId = state.mainAuthor?.actorId
        val mainAuthor = state.mainAuthor?.actorName
        val mainNarratorId = state.mainNarrator?.actorId
        val mainNarrator = state.mainNarrator?.actorName
        val productTitle = state.release.title
        val progress = data?.optionalStart
        val totalDuration = data?.optionalEnd
        val averageRate = tracker.loadAverageRate()
        // The product type comes from the playback trigger, not from the release.
        val productType = sampleInfo.playbackSource
        val isbn = tracker.extractIsbn(state.externalIds)
        val genres = tracker.joinWithComma(state.genres)

        // The event id is the constructor's sourceId, not the release id.
        return AmplitudeEvent.PlaySample(
            mainAuthorId = mainAuthorId,
            mainAuthor = mainAuthor,
            mainNarratorId = mainNarratorId,
            mainNarrator = mainNarrator,
            id = sourceId,
            title = productTitle,
            optionalStart = progress,
            optionalEnd = totalDuration,
            playbackRate = averageRate,
            productType = productType,
            isbn = isbn,
            genres = genres,
        )
    }
}
