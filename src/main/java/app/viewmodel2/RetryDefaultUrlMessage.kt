package app.viewmodel2

/**
 * Loading of default URL was requested.
 */
val RetryDefaultUrlMessage: () -> Any = { "Retrying default URL" }
