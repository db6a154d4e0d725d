/*
 * Exposes one storage area of a reader publication, serving reads from an in-memory map and
 * sending writes and removals to the native side through the ReaderPublicationClient. Reads never
 * touch the channel. clear and removeItem send a StorageRemoveItem notification. setItem and
 * setItems start a coroutine on a main-thread scope that calls storageSetItems. setItemsAsync
 * waits for that call and then copies the entries into the map.
 */
package storage2

import app.bridge.handlers.ReaderPublicationClient
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationStorageEntry
import com.telnetro.readingsystem.base.ReaderPublicationStorageArea
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PublicationStorageArea(private val type: ReaderPublicationStorageAreaType, private val storageId: Int, private val channel: ReaderPublicationClient) : ReaderPublicationStorageArea {

    /**
     * Keeps insertion order; getItems hands out this same mutable map rather than a copy.
     */
    internal val items = LinkedHashMap<String, String>()
    /**
     * MainScope runs launched work on the main dispatcher, so setItem and setItems return before
     * storageSetItems runs.
     */
    private val scope: CoroutineScope = MainScope()

    override fun clear() {
        // A null key removes every item of this storage area.
        val storageRemoveItem = ReaderPublicationOutgoingNotification.StorageRemoveItem(storageId, type, null)
        channel.messageChannel().sendNotification(storageRemoveItem, channel.channelId)
    }

    override fun getItem(key: String): String? {
        return items[key]
    }

    override fun getItems(): Map<String, String> {
        return items
    }

    override fun getType(): ReaderPublicationStorageAreaType {
        return type
    }

    override fun removeItem(key: String) {
        val storageRemoveItem = ReaderPublicationOutgoingNotification.StorageRemoveItem(storageId, type, key)
        channel.messageChannel().sendNotification(storageRemoveItem, channel.channelId)
    }

    override fun setItem(key: String, value: String) {
        scope.launch {
            val entries = listOf(ReaderPublicationStorageEntry(key, value))
            channel.storageSetItems(storageId, type, entries, true)
        }
    }

    override fun setItems(items: Map<String, String>) {
        scope.launch {
            val entries = items.map { ReaderPublicationStorageEntry(it.key, it.value) }
            channel.storageSetItems(storageId, type, entries, true)
        }
    }

    /**
     * Suspends until storageSetItems returns; if it throws, the forEach below is skipped and the
     * map stays unchanged.
     */
    override suspend fun setItemsAsync(items: Map<String, String>) {
        val entries = items.map { ReaderPublicationStorageEntry(it.key, it.value) }
        channel.storageSetItems(storageId, type, entries, false)

        // The local copy is only updated once the bridge call has completed.
        items.forEach {
            // The parameter shadows the field, so this.items is needed to write into the local
            // map.
            this.items.put(it.key, it.value)
        }
    }
}
