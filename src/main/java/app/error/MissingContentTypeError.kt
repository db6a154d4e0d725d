package app.error

import app.error2.DataSourceError

/** A stream answer came without a Content-Type header. */
class MissingContentTypeError : DataSourceError("Missing content type") {
    override fun toString(): String = "MissingContentTypeError"
}
