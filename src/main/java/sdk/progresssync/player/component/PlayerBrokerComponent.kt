/*
 * Keeps the player broker's providers as fields that start unset; reading one before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package sdk.progresssync.player.component

import app.provider.ProviderSource
import pipeline.PipeState
import player.PlayerEngineItem
import receiver.ReceiverSet
import sdk.progresssync.broker.AccountState
import sdk.progresssync.player.module.ConfigProvider

/** The player broker's graph, filled in by ProgressSyncInitializer. */
class PlayerBrokerComponent {
    lateinit var configProvider: ConfigProvider
    lateinit var storeProvider: ProviderSource<PipeState>
    lateinit var stateProvider: ProviderSource<ReceiverSet>
    /**
     * This has the same type as stateProvider, because PlayerTrackerFactory passes the state's set
     * on unchanged.
     */
    lateinit var trackerFactory: ProviderSource<ReceiverSet>
    lateinit var mapperFactory: ProviderSource<AccountState<PlayerEngineItem>>
}
