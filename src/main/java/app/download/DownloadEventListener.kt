/*
 * Handles downloader callbacks whose item is a DownloadCallback and ignores any other item. Queued
 * tracks are registered once per group in the shared DownloadState and then processed on its
 * scope. Progress is folded into a per-group, per-track map. Stop and pause both trigger a group
 * status update.
 */
package app.download

import app.catalog.DownloadCallback
import kotlinx.coroutines.launch

class DownloadEventListener(
    private val queue: DownloadState
) : DownloadListener {

    override fun onQueued(item: Any?, url: String) {
        val track = item as? DownloadCallback ?: return
        // Only the first queued track of a group starts processing; tracks whose groupId is
        // already in pendingTracks return here.
        if (track.groupId in queue.pendingTracks) return

        // The id is added before launching, so a repeat onQueued that arrives before the coroutine
        // runs is already rejected.
        queue.pendingTracks.add(track.groupId)
        queue.scope.launch {
            queue.processInOrder(track)
        }
    }

    override fun onProgress(progress: Int, current: Long, total: Long, item: Any?, url: String) {
        val track = item as? DownloadCallback ?: return

        val progressByUrl = queue.progressByUrl
        if (progressByUrl.value.isEmpty()) {
            progressByUrl.value = mapOf(track.groupId to mapOf(track.trackId to progress))
        } else {
            // Copies are edited and then assigned, and the current map is never mutated; for
            // example {g1:{t1:40}} plus t2 at 50 gives {g1:{t1:40, t2:50}}.
            val trackProgress = progressByUrl.value[track.groupId]?.toMutableMap() ?: LinkedHashMap()
            trackProgress[track.trackId] = progress
            val allProgress = progressByUrl.value.toMutableMap()
            allProgress[track.groupId] = trackProgress
            progressByUrl.value = allProgress
        }
    }

    override fun onStop(item: Any?, url: String) {
        val track = item as? DownloadCallback ?: return
        queue.scope.launch {
            queue.updateGroupStatus(track)
        }
    }

    override fun onPause(item: Any?, url: String) {
        val track = item as? DownloadCallback ?: return
        queue.scope.launch {
            queue.updateGroupStatus(track)
        }
    }

    override fun onRemoved(url: String) { /* No-op */ }
    override fun onError(url: String, item: Any?, reason: DownloadError?, error: Throwable?) { /* No-op */ }
}
