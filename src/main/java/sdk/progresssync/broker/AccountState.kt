package sdk.progresssync.broker

import sdk.progresssync.event.SyncEvent

/** Tells a progress broker what an item's positions are synced under; null: the item is not synced. */
interface AccountState<T> {
    fun toSyncEvent(item: T, positionMillis: Long?): SyncEvent?
}
