package query

/** The ids of the reading system's search queries, one a query, counted from 0. */
internal object QueryIdCounter {
    @JvmField var nextId: Int = 0
}
