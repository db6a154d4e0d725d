package app.tagmanager

/** The ids of the reading system's search-result iterators, one an iterator, counted from 0. */
internal object IteratorIdCounter {
    @JvmField var nextId: Int = 0
}
