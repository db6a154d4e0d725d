package caching

/** A small in-memory map, safe to use from several threads. */
class Cache<K, V> {
    private val entries = HashMap<K, V>()

    @Synchronized
    operator fun get(key: K): V? = entries[key]

    @Synchronized
    fun put(key: K, value: V) {
        entries[key] = value
    }
}
