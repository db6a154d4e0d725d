/*
 * Provides a coroutine dispatcher backed by an unbounded cached thread pool. Each get call creates
 * a new pool.
 */
package app.provider2

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import app.provider.ProviderSource
import java.util.concurrent.Executors

class ExecutorProvider(
    private val source: ManifestEntry
) : ProviderSource<ExecutorCoroutineDispatcher> {

    override fun get(): ExecutorCoroutineDispatcher {
        return Executors.newCachedThreadPool().asCoroutineDispatcher()
    }

}
