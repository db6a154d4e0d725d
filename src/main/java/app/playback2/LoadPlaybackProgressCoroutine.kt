/*
 * Builds a PlaybackProgress for the item in a PlaybackStateHolder, or returns null when the holder
 * is idle. If the holder names a different item than the active progress, it waits for the first
 * snapshot of a flow that joins the navigation state with the stored tracks for that item, and
 * reads position and duration from it. Otherwise it copies position, milliseconds and duration
 * straight from the active progress. Both paths build the result through the shared
 * PlaybackProgressFactory instance.
 */
package app.playback2

import app.catalog.ActivePlaybackProgress
import app.catalog.PlaybackStates
import app.playback.progress.PlaybackProgress
import app.playback.progress.PlaybackStateHolder
import app.release.PlaybackMediaInfoLambda
import app.release.PlaybackProgressTracksFlow
import time.TimeUnits
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

class LoadPlaybackProgressCoroutine(private val params: ProgressUseCaseParams) {
    suspend operator fun invoke(activePlaybackProgress: ActivePlaybackProgress?, holder: PlaybackStateHolder): PlaybackProgress? {
        val pf = PlaybackProgress.PlaybackProgressFactory.instance
        // An idle holder never produces progress, even when an active progress exists.
        if (PlaybackStates.idleStates.contains(holder.state)) return null
        val activeItemId = activePlaybackProgress?.item?.getItemId()
        val itemId = holder.itemId
        // A different item than the active one is looked up from the stored tracks.
        return if (itemId != activeItemId && itemId != null) {
            val creator = pf
            val releaseRepositoryImpl = params.coroutineDispatchers
            val navigationState = params.timeSource.createNavigationState()
            val tracks = PlaybackProgressTracksFlow(null, releaseRepositoryImpl.dataStore, itemId)
            // first() suspends until the combined flow emits once and then stops collecting, so
            // the call blocks until stored track data is available.
            val snapshot = (navigationState.transformLatest(tracks).mapLatest(PlaybackMediaInfoLambda(releaseRepositoryImpl, null))).first()
            val total = snapshot?.trackPosition
            // The position is cut to an Int and then converted to milliseconds, so 90 seconds
            // becomes 90000; a null snapshot or position gives null.
            val fromSeconds2 = snapshot?.trackPosition?.let { TimeUnits.secondsToMillis(it.toInt()) }
            creator.createProgress(holder.itemType, itemId, total, fromSeconds2, snapshot?.trackDuration)
        } else if (activePlaybackProgress != null) {
            val creator = pf
            val item = activePlaybackProgress.item
            val total = activePlaybackProgress.absolutePosition
            val fromSeconds = activePlaybackProgress.absolutePositionMillis
            val totalDuration = activePlaybackProgress.totalDuration
            creator.createProgress(item.getFormat(), item.getItemId(), total, fromSeconds, totalDuration)
        } else null
    }
}
