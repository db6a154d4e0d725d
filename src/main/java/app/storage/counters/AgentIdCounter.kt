package app.storage.counters

/** The ids of the reading system's search agents, one an agent, counted from 0. */
internal object AgentIdCounter {
    @JvmField var nextId: Int = 0
}
