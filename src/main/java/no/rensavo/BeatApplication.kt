package no.rensavo

import androidx.work.Configuration
import app.blur.InitializerComparator
import app.blur.InitializerHolder
import app.di.BaseApplication
import javax.inject.Inject
import worker.InjectingWorkerFactory

/**
 * Main application class
 */
public class BeatApplication : BaseApplication(), Configuration.Provider {

    /** Factory used by WorkManager to create workers. */
    @Inject lateinit var workerFactory: InjectingWorkerFactory

    /** WorkManager configuration, created on first access. */
    private val workConfiguration: Configuration by lazy {
        // Built lazily so workerFactory is read at first use rather than at construction, when the
        // lateinit field cannot be set yet and reading it would throw.
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    /** Holder with initializers that are run at the application start. */
    @Inject lateinit var initializers: InitializerHolder

    override val workManagerConfiguration get() = workConfiguration

    override fun onCreate() {
        super.onCreate()

        // Initializers run one at a time, after super.onCreate(), in the order
        // InitializerComparator gives, each receiving this application.
        initializers.initializers.sortedWith(InitializerComparator())
            .forEach { initializer ->
                initializer.start(this)
            }
    }
}
