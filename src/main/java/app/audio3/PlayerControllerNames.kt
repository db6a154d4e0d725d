package app.audio3

import app.audio.SegmentTimeline
import com.telnetro.core.io.ResourceProvider
import nativeaudio.AudioPlayerDelegate

/** The names the prepare coroutine and the player listener reach the controller's members by. */
internal val TelnetroPlayerController.playerStateListener get() = playerListener
internal val TelnetroPlayerController.segmentTimeline get() = timeline
internal val TelnetroPlayerController.playWhenReady get() = autoPlay
internal fun TelnetroPlayerController.currentSegmentIndex() = seekStateId
internal suspend fun TelnetroPlayerController.loadSegmentDurations(timeline: SegmentTimeline, resourceProvider: ResourceProvider) =
    loadSegments(timeline, resourceProvider)
internal suspend fun preparePlayer(playerController: TelnetroPlayerController) = playerController.runPreparePlayer()

/** The session's buffering report for the seek state [segment] (the controller's seek state id, -1 as UInt when none). */
internal fun AudioPlayerDelegate.updatePlaying(segment: UInt, buffering: Boolean) = updateBuffering(segment.toInt(), buffering)
