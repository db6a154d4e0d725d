package progress

/** Why the player's position was committed. */
enum class ProgressEventType {
    PERIODIC,
    SEEK,
    ITEM_SUBMIT_ACTIVE,
    ITEM_BEFORE_SUBMIT_ACTIVE,
    ITEM_BEFORE_SUBMIT_PAUSED,
    PAUSE,
    BUFFERING,
    STOP,
    END,
    ERROR,
    DESTROY,
}
