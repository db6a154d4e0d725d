package app.di

import app.blur.ApplicationStartupTask
import app.blur.InitializerHolder
import app.config.ConfigLoader
import app.provider.DoubleCheck
import dagger.internal.Provider
import no.rensavo.BeatApplication
import worker.InjectingWorkerFactory

/**
 * Application-scoped component: creates the app's objects. Each provider is a SwitchingProvider told
 * apart by its id; scoped ones are wrapped in DoubleCheck. A provider may read only providers
 * declared above it.
 */
class ApplicationComponent(val application: BaseApplication) {

    val configLoaderProvider: Provider<ConfigLoader> = DoubleCheck.provider(
            SwitchingProvider<ConfigLoader>(this, SwitchIds.CONFIG_LOADER))

    val workerFactoryProvider: Provider<InjectingWorkerFactory> = DoubleCheck.provider(
            SwitchingProvider<InjectingWorkerFactory>(this, SwitchIds.WORKER_FACTORY))

    /**
     * The startup tasks BeatApplication runs in onCreate. Tasks whose parts are still out of the
     * build are added here as they come in.
     */
    fun startupTasks(): Set<ApplicationStartupTask> = setOf()

    fun injectBeatApplication(application: BeatApplication) {
        application.workerFactory = workerFactoryProvider.get()
        application.initializers = InitializerHolder(startupTasks())
    }

    /** Creates an instance on demand, for DeferredProvider. */
    fun interface InstanceProvider {
        fun get(): Any?
    }

    class SwitchIds {
        companion object {
            const val CONFIG_LOADER: Int = 0
            const val WORKER_FACTORY: Int = 1
        }
    }

    class SwitchingProvider<T>(
        val component: ApplicationComponent,
        val switchId: Int
    ) : Provider<T> {
        /** The id must match the type argument, as the properties above pair them. */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (switchId) {
            SwitchIds.CONFIG_LOADER -> ConfigLoader(component.application) as T
            SwitchIds.WORKER_FACTORY -> InjectingWorkerFactory(mapOf()) as T
            else -> throw AssertionError(switchId)
        }
    }
}
