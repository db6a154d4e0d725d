/*
 * Builds the player progress emitter by calling each provider of the broker's graph.
 */
package sdk.progresssync.player.interactor

import app.progress.player.PlayerProgressEmitter
import app.provider.ProviderSource
import dispatcher.ProgressDispatcher
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import pipeline.PipeState
import player.PlayerEngineItem
import receiver.ReceiverSet
import sdk.progresssync.broker.AccountState
import sdk.progresssync.broker.MetadataEnricher

/** The player broker's emitter, from the pieces of its graph. */
class PlayerProgressFactory(
    private val store: ProviderSource<PipeState>,
    private val tracker: ProviderSource<ReceiverSet>,
    private val mapper: ProviderSource<AccountState<PlayerEngineItem>>,
    private val holder: ProviderSource<Optional<MetadataEnricher<PlayerEngineItem>>>,
    private val engine: ProviderSource<ProgressDispatcher>,
) : ProviderSource<PlayerProgressEmitter> {
    /**
     * Each call makes a new emitter and calls every provider once. The arguments go in this order:
     * the engine's dispatcher, the tracker's receivers, the mapper, the store's pipe,
     * Dispatchers.Default and the optional enricher.
     */
    override fun get() = PlayerProgressEmitter(engine.get(), tracker.get(), mapper.get(), store.get(), Dispatchers.Default, holder.get())
}
