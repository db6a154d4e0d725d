package app.storage.counters

/** The ids of the reading system's search agents, one an agent, counted from 0. */
internal object AgentIdCounter {
    @JvmField var nextId: Int = 0

    /** A saved reading position (the first selector of a reading position) as a locator's selectors. */
    fun toSelectors(position: String): List<String> = listOf(position)
}
