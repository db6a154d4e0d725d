/*
 * Maps optional playback progress to its absolute position, or null without progress.
 */
package app.toc

import app.catalog.ActivePlaybackProgress

object IndexExtractor : (ActivePlaybackProgress?) -> Int? {
    override fun invoke(progress: ActivePlaybackProgress?): Int? {
        val index = progress?.absolutePosition
        return index
    }

}
