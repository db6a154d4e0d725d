package ids

/** The ids of the reading system's sync media players, one a player, counted from 0. */
internal object IdCounter {
    @JvmField var nextId: Int = 0
}
