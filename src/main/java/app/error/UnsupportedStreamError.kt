package app.error

import app.error2.DataSourceError

/** The release offers no stream in a format this app can open. */
class UnsupportedStreamError : DataSourceError("Unsupported stream") {
    override fun toString(): String = "UnsupportedStreamError"
}
