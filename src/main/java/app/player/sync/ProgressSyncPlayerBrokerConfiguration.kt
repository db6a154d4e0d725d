/*
 * Bundles a player engine, an AccountState over PlayerEngineItem, a commit rate that defaults to
 * 30, and an optional MetadataEnricher imported under the alias DispatchInterceptor.
 */
package app.player.sync

import sdk.progresssync.broker.AccountState
import sdk.progresssync.broker.MetadataEnricher as DispatchInterceptor
import engine.PlayerEngine
import player.PlayerEngineItem

public data class ProgressSyncPlayerBrokerConfiguration(
    public val playerEngine: PlayerEngine,
    public val metadataProvider: AccountState<PlayerEngineItem>,
    public val progressCommitRateSeconds: Int = 30,
    public val dispatchInterceptor: DispatchInterceptor<PlayerEngineItem>? = null,
)
