package app.release.usecase

import app.catalog.ReleaseBundle
import app.dispatch.LogHelper
import app.logging.ReleaseEventLog

/**
 * Combines recent releases from playback and reader sources with priority logic.
 * Prefers playback release when both playback and reader releases are active.
 */
class LoadRecentReleaseCombiner(
    val reporter: ReleaseEventLog
) {
    fun combine(
        playbackRelease: ReleaseBundle?,
        readerRelease: ReleaseBundle?
    ): ReleaseBundle? {
        // Both present is only warned about, not rejected; playback wins. Returns null only when
        // both are null.
        if (playbackRelease != null && readerRelease != null) {
            LogHelper.warn(reporter) {
                "Both playback and reader releases are active. Prioritizing playback release."
            }
        }
        return playbackRelease ?: readerRelease
    }
}
