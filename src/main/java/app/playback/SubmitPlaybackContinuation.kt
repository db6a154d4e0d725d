/*
 * Forwards a release and its position to the controller, as playback state when the command says
 * to play and otherwise only as progress.
 */
package app.playback

import player.PlayerEngineItem

internal suspend fun PlaybackController2.PlaybackSubmitCommand.submitPlaybackContinuation(
    handler: PlaybackController2,
    release: PlayerEngineItem,
    progressMillis: Long
) {
    if (shouldPlay) handler.notifyPlaybackState(release, progressMillis)
    else handler.notifyPlaybackProgress(release, progressMillis)
}
