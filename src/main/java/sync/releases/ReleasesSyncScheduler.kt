/*
 * Enqueues and cancels one unique periodic WorkManager job under a single name. The job runs
 * DownloadedReleasesFeaturesSyncWorker every 30 minutes while a network connection is available.
 */
package sync.releases

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.dispatch.log
import no.rensavo.data.release.features.DownloadedReleasesFeaturesSyncWorker
import java.util.concurrent.TimeUnit

public class ReleasesSyncScheduler(private val context: Context) {

    public fun schedulePeriodicSync() {
        log(ReleasesSyncStartLog)
        val workManager = WorkManager.getInstance(context)
        val syncRequest = PeriodicWorkRequestBuilder<DownloadedReleasesFeaturesSyncWorker>(
            30, TimeUnit.MINUTES
        )
            .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
            .build()
        // KEEP leaves any job already enqueued under this name untouched, so repeated calls
        // neither reset its schedule nor add copies.
        workManager.enqueueUniquePeriodicWork(
            "downloaded_releases_features_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            syncRequest
        )
    }

    public fun cancelSync() {
        val workManager = WorkManager.getInstance(context)
        // The name must match the one used when scheduling, or nothing is cancelled.
        workManager.cancelUniqueWork("downloaded_releases_features_sync")
    }

    /**
     * Supplies the start message handed to log.
     */
    private object ReleasesSyncStartLog : () -> Any {
        override fun invoke(): Any {
            return "Starting downloaded releases features synchronization"
        }
    }
}
