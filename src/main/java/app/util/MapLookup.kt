package app.util

/** Map look-up by an encoded resource path. */
object MapLookup {
    fun <V> lookup(map: Map<String, V>, key: String): V? = map[key]
}
