package app.viewmodel2

/**
 * Reloading of the currently initialized URL of the WebView.
 */
private val ReloadCurrentMessage: () -> Any = { "Reloading currently initialized URL" }
