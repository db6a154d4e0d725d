/*
 * Builds the player broker's pipe state on a coroutine context.
 */
package sdk.progresssync.player.store

import app.provider.ProviderSource
import kotlin.coroutines.CoroutineContext
import pipeline.PipeState
import sdk.progresssync.player.module.ConfigProvider

/** The player broker's pipe, flushed on the broker's executor. */
class StoreFactory(
    private val executor: ProviderSource<out CoroutineContext>,
    @Suppress("UNUSED_PARAMETER") config: ConfigProvider,
) : ProviderSource<PipeState> {
    /**
     * Each call builds a new pipe on whatever context the executor provider returns for that call.
     */
    override fun get(): PipeState = PipeState(executor.get())
}
