/*
 * Builds a media controller from the player's media browser session token and stores it on the
 * player. It then builds a SyncMediaPlayer2 delegate around that controller and the player's
 * pending items.
 */
package app.audio

import android.support.v4.media.session.MediaControllerCompat

import nativeaudio.SyncMediaPlayer2

class MediaControllerInitializer(val audioPlayer: MediaSessionAudioPlayer) : Function0<Unit> {
    override fun invoke() {
        audioPlayer.mediaController =
            MediaController2(MediaControllerCompat(audioPlayer.context, audioPlayer.mediaBrowser.sessionToken))
        // The delegate reads audioPlayer.mediaController, so the assignment above must run first.
        audioPlayer.audioPlayerDelegate =
            SyncMediaPlayer2(audioPlayer.mediaController, audioPlayer.pendingItems, SyncMediaPlayer2.InitialState.DEFAULT)
                .apply {
                    timeline = audioPlayer.timeline
                    // With no timeline the seek position stays untouched. Otherwise
                    // timelinePosition is mapped through fromMediaPosition.
                    timeline?.let {
                        seekPosition = it.fromMediaPosition(timelinePosition)
                    }
                }
    }
}
