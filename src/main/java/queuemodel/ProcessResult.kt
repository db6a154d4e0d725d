package queuemodel

/** How a run of the download queue ended. */
enum class ProcessResult {
    /** Nothing is left to download. */
    ALL_QUEUE_EMPTY,

    /** A download failed in a way that a later run may mend (for example the network). */
    NEED_RETRY,
}
