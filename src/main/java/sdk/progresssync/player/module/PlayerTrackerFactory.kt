package sdk.progresssync.player.module

import app.provider.ProviderSource
import receiver.ReceiverSet
import sdk.progresssync.player.provider.PlayerBrokerModule

/** The receivers the player emitter hands its progress to: the broker's own set (its state). */
class PlayerTrackerFactory(
    @Suppress("UNUSED_PARAMETER") module: PlayerBrokerModule,
    private val state: ProviderSource<ReceiverSet>,
    @Suppress("UNUSED_PARAMETER") switchId: Int,
) : ProviderSource<ReceiverSet> {
    override fun get(): ReceiverSet = state.get()
}
