package app.viewmodel2

/**
 * Loading of last failed URL was requested.
 */
val RetryFailedUrlMessage: () -> Any = { "Retrying last failed URL" }
