/*
 * Builds the reader progress emitter from the providers of the reader broker's graph, then wraps
 * it as the broker's interactor. The interactor factory depends on an emitter provider such as
 * ReaderProgressFactory.
 */
package sdk.progresssync.reader.interactor

import app.content.ContentItem
import app.progress2.DelegatingProgressEmitter
import app.progress2.ReaderProgressEmitter
import app.provider.ProviderSource
import app.store.ConfigStore
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import receiver.ReceiverSet
import sdk.progresssync.broker.AccountState
import sdk.progresssync.broker.MetadataEnricher
import sdk.progresssync.reader.domain.ReaderProgressInteractor

/** The reader broker's emitter, from the pieces of its graph. */
class ReaderProgressFactory(
    private val store: ProviderSource<CoroutineContext>,
    private val tracker: ProviderSource<ReceiverSet>,
    private val mapper: ProviderSource<AccountState<ContentItem>>,
    private val holder: ProviderSource<Optional<MetadataEnricher<ContentItem>>>,
    private val engine: ProviderSource<ConfigStore>,
) : ProviderSource<ReaderProgressEmitter> {
    /**
     * Each call makes a new emitter and calls every provider once. Where the player emitter takes
     * a pipe and Dispatchers.Default, this one takes only the store's coroutine context.
     */
    override fun get() = ReaderProgressEmitter(engine.get(), tracker.get(), mapper.get(), store.get(), holder.get())
}

/** The reader broker's interactor: refreshing it starts the emitter. */
class ReaderInteractorFactory(private val emitter: ProviderSource<ReaderProgressEmitter>) : ProviderSource<ReaderProgressInteractor> {
    /**
     * Each call wraps the emitter in a new DelegatingProgressEmitter, so calls share an emitter
     * only if the provider reuses one.
     */
    override fun get(): ReaderProgressInteractor = DelegatingProgressEmitter(emitter.get())
}
