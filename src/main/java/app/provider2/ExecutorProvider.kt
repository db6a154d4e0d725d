package app.provider2

import app.playback.coroutines.ExecutorDispatcher
import app.provider.ProviderSource
import java.util.concurrent.Executors

class ExecutorProvider(
    private val source: ManifestEntry
) : ProviderSource {

    override fun get(): ExecutorDispatcher {
        // Each call creates a new cached thread pool, never a shared one.
        return ExecutorDispatcher(Executors.newCachedThreadPool())
    }

}
