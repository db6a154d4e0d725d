/*
 * Passes 20 to LruMap and fills entries from a MemoryCache. snapshotForKey answers only for
 * non-empty keys whose entry exists with a nonzero u(). It re-stores or evicts that key, then
 * reads its value from a copy of the cache's map.
 */
package app.dispatch

import android.text.TextUtils
import app.cache.LruMap
import app.util2.Preconditions
import com.google.android.gms.internal.measurement.A_2
import com.google.android.gms.internal.measurement.r1_2

class SnapshotCache(val cache: MemoryCache) : LruMap<String, A_2?>(20) {
    override fun snapshotForKey(input: Any?): A_2? {
        val key = input as String
        Preconditions.checkNotEmpty(key)
        // Entries are read only after the cache has been loaded.
        cache.ensureLoaded()
        Preconditions.checkNotEmpty(key)
        if (!TextUtils.isEmpty(key)) {
            val entry: r1_2? = cache.entries[key]
            if (entry != null && entry.u() != 0) {
                if (cache.entries.containsKey(key) && cache.entries[key] != null) {
                    cache.store(key, cache.entries[key])
                } else {
                    cache.evict(key)
                }
                // Copy the current contents under the map's lock
                val lruMap = cache.lruMap
                val data = LinkedHashMap<Any?, Any?>()
                // Holding the map's lock stops other code that synchronizes on it from changing
                // the map during the copy.
                synchronized(lruMap.lock) {
                    for ((entryKey, entryValue) in lruMap.storage.map.entries) {
                        data[entryKey] = entryValue
                    }
                }
                // A key that is missing from the copy yields null.
                return data[key] as A_2?
            }
        }
        return null
    }
}
