/*
 * Gathers now-playing details and sends a ReportProblem event through the tracker. Any field may
 * be null when no player data or release is loaded.
 */
package no.rensavo.analytics.tracker

class LogReportProblem(private val tracker: AmplitudeEventTracker) {
    suspend operator fun invoke() {
        // Position fields come from dataProvider and release fields come from loadPlayerData, and
        // the two are read separately.
        val playerData = tracker.dataProvider.initialize()
        val state = tracker.loadPlayerData()
        val productId = state?.release?.id
        val productTitle = state?.release?.title
        val progress = playerData?.absolutePosition
        val trackId = playerData?.trackProgress?.trackId
        val trackProgress = playerData?.trackProgress?.trackPosition

        val evt = AmplitudeEvent.ReportProblem(
            nowPlayingReleaseId = productId,
            nowPlayingReleaseProgress = progress,
            nowPlayingReleaseTitle = productTitle,
            nowPlayingTrackId = trackId,
            nowPlayingTrackProgress = trackProgress,
        )
        tracker.send(evt)
    }
}
