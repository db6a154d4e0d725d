package app.viewmodel2

/**
 * Loading of default URL was requested.
 */
private val RetryDefaultUrlMessage: () -> Any = { "Retrying default URL" }
