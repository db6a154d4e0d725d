package app.webbridge

/**
 * Thrown for a request method other than GET or HEAD; ReaderWebViewClient turns it into a 405 response.
 */
internal class UnsupportedMethodException(message: String) : BridgeException(message)
