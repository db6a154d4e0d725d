/*
 * Records each download's lifecycle in DownloadRepository2 for a queue the downloader polls and
 * notifies. peekNext fetches the next entry for the current session navigation tag and marks it in
 * progress. Start, completion and pause callbacks store their statuses. Failures decide whether an
 * item is put back for retry. Every callback with an item returns early unless the item is a
 * DownloadCallback, and each repository write blocks the calling thread on Dispatchers.IO until it
 * finishes.
 */
package app.download

import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason
import app.catalog.DownloadStatus2
import app.dispatch.LogHelper
import app.downloader.DownloadEntry
import app.queue.DownloadQueue
import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PersistentDownloadQueue(
    val repository: DownloadRepository2,
    private val tagSource: SessionNavigationHolder
) : DownloadQueue {

    override fun peekNext(): DownloadEntry? = runBlocking(Dispatchers.IO) {
        LogHelper.verbose { "Peeking next download item in queue" }

        // Only the first emitted navigation state is used as the tag for the lookup.
        val tag = tagSource.createNavigationState().first()

        val item = repository.getDownload(tag)
        if (item == null) {
            LogHelper.verbose { "No pending items in download queue left" }
        } else {
            val track = item.track
            LogHelper.verbose { "Peeked download of track ${track.groupId}/${track.trackId}" }
            // The status is set to IN_PROGRESS as soon as the entry is peeked, and onStarted sets
            // it again later.
            repository.saveStatus(track, DownloadStatus2.IN_PROGRESS)
        }

        return@runBlocking item
    }

    override fun onStarted(item: Any?, url: String) {
        val callback = item as? DownloadCallback ?: return
        LogHelper.verbose { "Started download of track ${callback.groupId}/${callback.trackId}" }

        runBlocking(Dispatchers.IO) {
            repository.saveStatus(callback, DownloadStatus2.IN_PROGRESS)
        }
    }

    override fun onCompleted(item: Any?, url: String) {
        val callback = item as? DownloadCallback ?: return
        LogHelper.verbose { "Completed download of track ${callback.groupId}/${callback.trackId}" }

        runBlocking(Dispatchers.IO) {
            repository.saveStatus(callback, DownloadStatus2.COMPLETED)
        }
    }

    override fun onCancelled(url: String) {
        // No-op
    }

    override fun onPaused(item: Any?, url: String) {
        val track = item as? DownloadCallback ?: return
        LogHelper.verbose(PausedTrackLog(track))

        runBlocking(Dispatchers.IO) {
            // PausedStateUpdater saves PAUSED through this queue's repository.
            PausedStateUpdater(this@PersistentDownloadQueue, track)()
        }
    }

    // Network failures are put back into the queue until the retry limit is exceeded;
    // any other failure is stored directly. Returns true when the item will be retried.
    override fun onFailed(
        url: String,
        item: Any?,
        reason: DownloadFailureReason?,
        error: Throwable?
    ): Boolean = runBlocking(Dispatchers.IO) {
        val track = item as? DownloadCallback ?: return@runBlocking false
        LogHelper.verbose { "Failed to download track ${track.groupId}/${track.trackId}. Reason: $reason" }

        // A null reason becomes UNKNOWN, so it takes the non-retry branch below.
        val failureReason = reason ?: DownloadFailureReason.UNKNOWN

        if (failureReason == DownloadFailureReason.NETWORK_FAILURE) {
            // This is the stored retry count cast to Int?. When it is null, nothing is saved and
            // the item is not retried.
            val currentRetryCount = repository.trackDao.saveMediaLink(track.groupId, track.trackId, track.variantId) as Int?

            if (currentRetryCount != null) {
                val newRetryCount = currentRetryCount + 1
                // With a stored count of 14, the new count of 15 is re-queued as PENDING. With a
                // stored count of 15, the new count of 16 is saved as FAILED.
                if (newRetryCount > 15) {
                    repository.trackDao.saveStreamSource(track.groupId, track.trackId, track.variantId, DownloadStatus2.FAILED, failureReason, newRetryCount)
                    LogHelper.error { "Download retry attempts exceeded, marking item as failed" }
                    false
                } else {
                    repository.trackDao.saveStreamSource(track.groupId, track.trackId, track.variantId, DownloadStatus2.PENDING, failureReason, newRetryCount)
                    true
                }
            } else {
                false
            }
        } else {
            // A non-network failure stores its reason once and always returns false, so it is
            // never retried.
            repository.trackDao.saveTrackLink(track.groupId, track.trackId, track.variantId, failureReason)
            false
        }
    }

}
