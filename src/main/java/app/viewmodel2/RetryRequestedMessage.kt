package app.viewmodel2

/**
 * Retry is requested.
 */
private val RetryRequestedMessage: () -> Any = { "Requested WebView retry" }
