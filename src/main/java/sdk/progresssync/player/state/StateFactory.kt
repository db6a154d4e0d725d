package sdk.progresssync.player.state

import app.provider.ProviderSource
import receiver.ReceiverSet

/** A broker's state: the set of receivers its progress goes to. */
class StateFactory : ProviderSource<ReceiverSet> {
    override fun get(): ReceiverSet = ReceiverSet()

    object Holder {
        val instance = StateFactory()
    }
}
