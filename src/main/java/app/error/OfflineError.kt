package app.error

import app.error2.DataSourceError

/** The action needs the network and the device is offline. */
class OfflineError : DataSourceError("Device is offline") {
    override fun toString(): String = "OfflineError"
}
