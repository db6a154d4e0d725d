/*
 * Bridge exception that ReaderWebViewClient turns into an HTTP 400 response.
 */
package app.webbridge

internal class InvalidRequestException(message: String) : BridgeException(message)
