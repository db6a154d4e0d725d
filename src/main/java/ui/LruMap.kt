/*
 * Access-ordered map of keys to Boolean flags that drops its least recently used entry once it
 * grows past five, reporting each dropped key to a listener.
 */
package ui

/**
 * A simple LRU map with a max size of `5` items.
 */
class LruMap(val listener: EvictionListener<Any, Any>) : LinkedHashMap<Any, Boolean>(5, 0.75f, true) {

    override fun containsValue(value: Boolean): Boolean {
        return super.containsValue(value)
    }

    override fun remove(key: Any, value: Boolean): Boolean {
        return super.remove(key, value)
    }

    /**
     * Runs after each put; when a sixth entry arrives, the eldest key is stored in lastEvictedKey
     * and passed to onEvict before it is removed.
     */
    override fun removeEldestEntry(eldest: Map.Entry<Any, Boolean>): Boolean {
        var retval = false
        if (super.size > 5) {
            listener.lastEvictedKey = eldest.key
            listener.onEvict(eldest.key)
            retval = true
        }
        return retval
    }
}
