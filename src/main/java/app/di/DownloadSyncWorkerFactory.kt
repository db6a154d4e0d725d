package app.di

import android.content.Context
import androidx.work.WorkerParameters
import no.rensavo.data.release.features.DownloadedReleasesFeaturesSyncWorker

/**
 * Every worker gets both repositories and the error reporter from parent.component at the moment
 * it is created.
 */
class DownloadSyncWorkerFactory(
    val parent: ApplicationComponent.SwitchingProvider
) : androidx.hilt.work.WorkerAssistedFactory {

    override fun a(
        appContext: Context,
        parameters: WorkerParameters
    ): DownloadedReleasesFeaturesSyncWorker {
        return DownloadedReleasesFeaturesSyncWorker(
            appContext,
            parameters,
            parent.component.downloadedReleasesRepository(),
            parent.component.releaseFeaturesRepository(),
            parent.component.syncErrorReporter()
        )
    }
}
