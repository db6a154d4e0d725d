package app.viewmodel2

/**
 * Reloading of the currently initialized URL of the WebView.
 */
val ReloadCurrentMessage: () -> Any = { "Reloading currently initialized URL" }
