package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import no.rensavo.data.release.features.DownloadedReleasesFeaturesSyncWorker

/**
 * Every worker gets the session, the download controller and the release repository from
 * parent.component at the moment it is created (InjectingWorkerFactory's entry for the worker).
 */
class DownloadSyncWorkerFactory(
    val parent: ApplicationComponent.SwitchingProvider<*>
) : (Context, WorkerParameters) -> ListenableWorker {

    override fun invoke(
        appContext: Context,
        parameters: WorkerParameters
    ): DownloadedReleasesFeaturesSyncWorker {
        return DownloadedReleasesFeaturesSyncWorker(
            appContext,
            parameters,
            parent.component.navigationComponent.sessionNavigationHolderProvider.get(),
            parent.component.downloadControllerProvider.get(),
            parent.component.releaseRepositoryProvider.get()
        )
    }
}
