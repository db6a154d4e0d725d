package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * WorkManager's factory: a worker class named in [factories] is created by its factory with its
 * dependencies; any other class falls back to WorkManager's default (reflective) creation.
 */
class InjectingWorkerFactory(
    private val factories: Map<String, Provider<(Context, WorkerParameters) -> ListenableWorker>>
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = factories[workerClassName]?.get()?.invoke(appContext, workerParameters)
}
