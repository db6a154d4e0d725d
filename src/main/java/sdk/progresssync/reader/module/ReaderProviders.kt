package sdk.progresssync.reader.module

import app.content.ContentItem
import app.progress3.ProgressDispatcher
import app.provider.ProviderSource
import app.store.ConfigStore
import java.util.Optional
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import receiver.ReceiverSet
import sdk.progresssync.broker.AccountState
import sdk.progresssync.broker.MetadataEnricher
import sdk.progresssync.reader.config.ProgressSyncReaderBrokerConfiguration
import sdk.progresssync.reader.di.ReaderBrokerModule

/** The reader broker's providers (its graph's pieces), each from its module and what it depends on. */
class ReaderConfigProvider(private val module: ReaderConfigModule) : ProviderSource<ProgressSyncReaderBrokerConfiguration> {
    override fun get() = module.config
}

/** One thread for the reader emitter, so its updates keep their order. */
class ReaderExecutorProvider(
    @Suppress("UNUSED_PARAMETER") module: ReaderExecutorModule,
    @Suppress("UNUSED_PARAMETER") config: ReaderConfigProvider,
) : ProviderSource<CoroutineContext> {
    override fun get(): CoroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}

/** The receivers the reader emitter hands its progress to: the broker's own set (its state). */
class ReaderTrackerFactory(
    @Suppress("UNUSED_PARAMETER") module: ReaderBrokerModule,
    private val state: ProviderSource<ReceiverSet>,
) : ProviderSource<ReceiverSet> {
    override fun get(): ReceiverSet = state.get()
}

/** What a reader item's positions are synced under: the configuration's metadata provider. */
class ReaderMapperFactory(
    @Suppress("UNUSED_PARAMETER") module: ReaderBrokerModule,
    private val config: ReaderConfigProvider,
) : ProviderSource<AccountState<ContentItem>> {
    override fun get(): AccountState<ContentItem> = config.get().metadataProvider
}

/** The reader configuration names no enricher, so the reader's progress goes out as it is made. */
class ReaderHolderProvider(@Suppress("UNUSED_PARAMETER") module: ReaderBrokerModule) :
    ProviderSource<Optional<MetadataEnricher<ContentItem>>> {
    override fun get(): Optional<MetadataEnricher<ContentItem>> = Optional.empty()
}

/** The reading positions of the configuration's reading engine. */
class ReaderEngineProvider(
    @Suppress("UNUSED_PARAMETER") module: ReaderBrokerModule,
    private val config: ReaderConfigProvider,
) : ProviderSource<ConfigStore> {
    override fun get(): ConfigStore = ProgressDispatcher(config.get().readerEngine)
}
