package app.error

import app.error2.DataSourceError

/** The release exists but is not available in this app (it can be opened elsewhere). */
class NotAvailableError(message: String? = "Release not available") : DataSourceError(message) {
    override fun toString(): String = "NotAvailableError(message=$message)"
}
