package transport

import app.error2.DataSourceError

/** The request never got an HTTP answer (connection refused, timeout, broken stream). */
open class TransportError(message: String?, cause: Throwable?) : DataSourceError(message, cause) {
    override fun toString(): String = "TransportError(message=$message, cause=$cause)"
}
