package app.dispatch

/**
 * A supplier of one flag value. The classes that implement it read their value under one of these
 * names; the others keep the default.
 */
interface ValueProvider {
    fun get(): Any? = null
    fun provide(): Any? = null
    fun createValue(): Any? = null
    fun getCurrentValue(): Any? = null
}
