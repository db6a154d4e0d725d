package sdk.progresssync.reader.store

import app.provider.ProviderSource
import kotlin.coroutines.CoroutineContext

/** Where the reader emitter runs: the broker's executor. */
class ReaderStoreFactory(private val executor: ProviderSource<CoroutineContext>) : ProviderSource<CoroutineContext> {
    override fun get(): CoroutineContext = executor.get()
}
