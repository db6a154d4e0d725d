/*
 * Supplies the title, author line, cover bitmap and tap intent for a player notification, all
 * keyed by the player's current media id. loadOrCachedRelease keeps a single cached
 * ReleaseMetadataHolder under currentReleaseMutex and reloads from the repository only when the
 * requested id differs from the cached one. getCurrentLargeIcon returns whatever cover is cached.
 * When there is none, it starts a background load under currentCoverLoadMutex. The bitmap is
 * stored and sent to the callback only if the cache still holds the same release.
 */
package no.rensavo.data.playback

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import catalog.Player
import app.catalog.ReleaseBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.navigation2.SessionNavigationHolder
import app.playback.ValueHolder
import app.playback.loadNotificationCover
import app.release.ReleaseRepositoryImpl

class ReleaseMediaDescriptionAdapter(
    private val context: Context,
    private val releaseStore: ReleaseRepositoryImpl,
    private val mediaSource: ValueHolder,
    private val sessionProvider: SessionNavigationHolder,
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Cover jobs run here on the IO dispatcher, detached from the coroutine that called
     * getCurrentLargeIcon.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Guards currentCoverLoad.
     */
    private val currentCoverLoadMutex: Mutex = Mutex()
    /**
     * Guards currentRelease.
     */
    private val currentReleaseMutex: Mutex = Mutex()

    private var currentRelease: ReleaseMetadataHolder? = null
    private var currentCoverLoad: CoverLoadJobHolder? = null

    /**
     * A null coverImage means no cover has been stored yet for this bundle.
     */
    internal data class ReleaseMetadataHolder(val releaseBundle: ReleaseBundle?, val coverImage: Bitmap?)
    /**
     * releaseId is the player's media id when the job was launched, compared later to decide
     * whether the job can be reused.
     */
    private data class CoverLoadJobHolder(val releaseId: String, val job: Job)

    override fun createCurrentContentIntent(): PendingIntent {
        val context = context
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        /**
         * Each call uses the same request code, so FLAG_UPDATE_CURRENT refreshes one PendingIntent
         * that opens the app's launch activity.
         */
        return PendingIntent.getActivity(context, 132052161, context.packageManager.getLaunchIntentForPackage(context.packageName), flags)
    }

    override suspend fun getCurrentTitle(player: Player): String? = player.run {
        val release = loadOrCachedRelease(this.currentMediaId)
            ?: return null
        val bundle = release.releaseBundle
        return bundle?.release?.title
    }

    override suspend fun getCurrentSubText(player: Player): String? {
        val release = loadOrCachedRelease(player.currentMediaId)
            ?: return null
        val authors = release.releaseBundle?.authors ?: return null
        // Two authors named A and B give "A, B".
        return authors.joinToString(", ") { it.name }
    }

    override suspend fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback,
    ): Bitmap? {
        // Load or reuse the cached release metadata
        val currentRelease = loadOrCachedRelease(player.currentMediaId)

        // Holding the lock makes the check-and-launch atomic, so overlapping calls do not start
        // two loads.
        currentCoverLoadMutex.withLock {
            if (currentRelease != null && currentRelease.coverImage == null) {
                val currentCoverLoad = currentCoverLoad
                // A new load starts when no job is recorded, the media id changed, or the last job
                // ended; a job that ended with no image therefore gets retried on the next call.
                if (currentCoverLoad == null || player.currentMediaId != currentCoverLoad.releaseId || !currentCoverLoad.job.isActive) {
                    // Cancels the previous job so it cannot deliver a cover for an older item.
                    this.currentCoverLoad?.job?.cancel()

                    val job = coroutineScope.launch {
                        val icons = currentRelease.releaseBundle?.release?.cover

                        // Asynchronously load the cover image if it isn't loaded
                        val image = withContext(Dispatchers.IO) {
                            // A null image ends the job without touching the cache or the
                            // callback.
                            loadNotificationCover(this, mediaSource, icons.orEmpty())
                        } ?: return@launch

                        // Stores the cover only while the cached release still matches the
                        // captured one; otherwise the cover is dropped.
                        val stored = currentReleaseMutex.withLock {
                            val cached = this@ReleaseMediaDescriptionAdapter.currentRelease
                            if (cached == null || cached.releaseBundle?.release?.id != currentRelease.releaseBundle?.release?.id) {
                                false
                            } else {
                                this@ReleaseMediaDescriptionAdapter.currentRelease = ReleaseMetadataHolder(cached.releaseBundle, image)
                                true
                            }
                        }
                        if (!stored) return@launch
                        // Called only after storing, so later calls return the same bitmap from
                        // the cache.
                        callback.onBitmap(image)
                    }
                    this.currentCoverLoad = CoverLoadJobHolder(player.currentMediaId, job)
                }
            }
        }

        // Reads the snapshot taken before any launch, so a first call returns null and the bitmap
        // arrives later through the callback.
        return currentRelease?.coverImage
    }

    private suspend fun updateCurrentRelease(value: ReleaseMetadataHolder?) {
        currentReleaseMutex.withLock {
            currentRelease = value
        }
    }

    internal suspend fun loadOrCachedRelease(
        currentReleaseId: String?,
    ): ReleaseMetadataHolder? {
        currentReleaseMutex.withLock {
            // Equal ids reuse the cache, including when both are null; asking for r2 while r1 is
            // cached triggers a load.
            if (currentRelease?.releaseBundle?.release?.id != currentReleaseId) {
                // Asynchronously loading the release metadata
                withContext(Dispatchers.IO) {
                    // Only the first emission is used, and the lock stays held during the load, so
                    // concurrent callers wait and then see the new cache.
                    val release = releaseStore.releaseById(
                        currentReleaseId,
                        sessionProvider.createNavigationState(),
                    ).first()

                    // The cover is reset to null so getCurrentLargeIcon starts a cover load for
                    // the new release.
                    currentRelease = ReleaseMetadataHolder(release, null)
                }
            }

            return currentRelease
        }
    }
}
