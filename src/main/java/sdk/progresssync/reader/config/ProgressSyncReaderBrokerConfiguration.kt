package sdk.progresssync.reader.config

import app.content.ContentItem
import app.reader5.EventListener
import sdk.progresssync.broker.AccountState

/** What the reader progress broker is set up with: the reading engine and what an item is synced under. */
data class ProgressSyncReaderBrokerConfiguration(
    val readerEngine: EventListener,
    val metadataProvider: AccountState<ContentItem>,
)
