/*
 * Returns the playback database's result after handing it a block built from that same database
 * and the trigger.
 */
package app.playback

import app.playback.PlaybackTrigger

class TogglePlaybackAction(
    private val controller: PlaybackController3,
    private val source: PlaybackTrigger
) {
    suspend operator fun invoke(): Any? {
        val database = controller.playbackDatabase
        return database.resolvePlaybackItem(TogglePlaybackBlock(database, source, null))
    }
}
