package sdk.progresssync.reader.state

import app.provider.ProviderSource
import receiver.ReceiverSet

/** The reader broker's state: the set of receivers its progress goes to. */
class ReaderStateFactory : ProviderSource<ReceiverSet> {
    override fun get(): ReceiverSet = ReceiverSet()

    object Holder {
        val instance = ReaderStateFactory()
    }
}
