/*
 * Base bridge exception, which ReaderWebViewClient turns into HTTP error responses.
 */
package app.webbridge

import com.telnetro.readingsystem.exception.TelnetroException

internal open class BridgeException(message: String) : TelnetroException(message)
