/*
 * Keeps the reader broker's providers as fields that start unset; reading one before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package sdk.progresssync.reader.component

import app.content.ContentItem
import app.provider.ProviderSource
import kotlin.coroutines.CoroutineContext
import receiver.ReceiverSet
import sdk.progresssync.broker.AccountState
import sdk.progresssync.reader.module.ReaderConfigProvider

/** The reader broker's graph, filled in by ProgressSyncInitializer. */
class ReaderBrokerComponent {
    lateinit var configProvider: ReaderConfigProvider
    /**
     * Unlike the player component, this gives a coroutine context rather than a pipe state.
     */
    lateinit var storeProvider: ProviderSource<CoroutineContext>
    lateinit var stateProvider: ProviderSource<ReceiverSet>
    lateinit var trackerFactory: ProviderSource<ReceiverSet>
    lateinit var mapperFactory: ProviderSource<AccountState<ContentItem>>
}
