/*
 * Keeps each handle's item list in a flow of map snapshots that are copied before each change and
 * not changed after. appendItems grows a list and arms the handle's removeAction, and
 * onHandleCancelled watches one list.
 */
package app.handles

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import android.os.SystemClock
import kotlin.jvm.functions.Function0

abstract class HandleStateStore<T> {
    private val state = MutableStateFlow(DataHolder<T>(LinkedHashMap()))

    fun appendItems(handle: HandleKey, collection: List<T>) {
        // Set once per HandleKey instance; running it drops the entry of every equal key.
        if (handle.removeAction == null) {
            // Removes this handle's entry from the state
            handle.removeAction = object : Function0<Unit> { override fun invoke() {
                do {
                    val prev = state.value
                    val collections = LinkedHashMap(prev.collections)
                    collections.remove(handle)
                } while (!state.compareAndSet(prev, DataHolder(collections)))
            } }
        }
        // Retry loop: the copied map is swapped in only if no other writer replaced the snapshot
        // first.
        do {
            val prev = state.value
            val collections = LinkedHashMap(prev.collections)
            val existing = collections[handle] ?: emptyList()
            collections.put(handle, existing + collection)
        } while (!state.compareAndSet(prev, DataHolder(collections)))
    }

    /**
     * Emits an empty list while the handle has no entry, such as before its first append or after
     * removeAction ran.
     */
    fun onHandleCancelled(handle: HandleKey) = state.map { holder ->
        holder.collections[handle] ?: emptyList()
    }

    data class DataHolder<T>(
        val collections: LinkedHashMap<HandleKey, List<T>>,
        val fingerprint: Long = SystemClock.elapsedRealtimeNanos(),
    )
}
