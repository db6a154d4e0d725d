package counters

/**
 * The reading system's running ids: [nextId] numbers sync media players, content position
 * timelines and annotation layers; [counter] numbers sync media timeline sessions. Both count from 0.
 */
internal object SyncPlayerCounter {
    @JvmField var nextId: Int = 0
    @JvmField var counter: Int = 0
}
