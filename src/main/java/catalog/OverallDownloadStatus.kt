package catalog

/** The download state of a release as a whole, from the states of its items. */
enum class OverallDownloadStatus { NONE, PROCESSING, IN_PROGRESS, COMPLETED }
