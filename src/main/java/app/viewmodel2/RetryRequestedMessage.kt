package app.viewmodel2

/**
 * Retry is requested.
 */
val RetryRequestedMessage: () -> Any = { "Requested WebView retry" }
