package app.player.sync

import broker.AccountState
import broker.DispatchInterceptor
import engine.PlayerEngine
import player.PlayerEngineItem

public data class ProgressSyncPlayerBrokerConfiguration(
    public val playerEngine: PlayerEngine,
    public val metadataProvider: AccountState<PlayerEngineItem>,
    public val progressCommitRateSeconds: Int = 30,
    public val dispatchInterceptor: DispatchInterceptor<PlayerEngineItem>? = null,
)
