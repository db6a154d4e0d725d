package app.catalog

/** State of one track download as the download table stores it (by name). */
enum class DownloadStatus2 { PENDING, IN_PROGRESS, PAUSED, PROCESSING, COMPLETED, FAILED }
