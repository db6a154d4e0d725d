/*
 * Sends a SnoozeTimer event that carries the snooze interval given at construction, along with the
 * loaded release's author, narrator, ISBN and genres.
 */
package no.rensavo.analytics.tracker

class LogSnoozeTimer(
    private val tracker: AmplitudeEventTracker,
    private val snoozeTime: Int,
) {
    suspend operator fun invoke() {
        // When the tracker has no player data loaded, nothing is built or sent, and the call
        // returns silently.
        tracker.loadPlayerData()?.let { state ->
            val mainAuthorId = state.mainAuthor?.actorId
            val mainAuthor = state.mainAuthor?.actorName
            val mainNarratorId = state.mainNarrator?.actorId
            val mainNarrator = state.mainNarrator?.actorName
            // Unlike the start and sample events, releaseId here is the loaded release's own id.
            val id = state.release.id
            val productTitle = state.release.title
            val isbn = tracker.extractIsbn(state.externalIds)
            val genres = with(tracker) { state.genres.joinWithComma() }

            val evt = AmplitudeEvent.SnoozeTimer(
                timeInterval = snoozeTime,
                authorId = mainAuthorId,
                authorName = mainAuthor,
                narratorId = mainNarratorId,
                narratorName = mainNarrator,
                releaseId = id,
                releaseTitle = productTitle,
                isbn = isbn,
                genres = genres,
            )
            tracker.send(evt)
        }
    }
}
