package app.di

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import no.rensavo.BeatApplication

/**
 * Base of BeatApplication: holds the application component, created on first use, and injects the
 * application before its onCreate body runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {

    val component: ApplicationComponent by lazy { ApplicationComponent(this) }

    private var injected = false

    /** The application component, for the activity and worker components built from it. */
    override fun generatedComponent(): Any = component

    override fun onCreate() {
        // Injected once, before the subclass runs its startup tasks.
        if (!injected) {
            injected = true
            component.injectApplication(this as BeatApplication)
        }
        super.onCreate()
    }
}
