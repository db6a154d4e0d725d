package app.error

import app.error2.DataSourceError

/** Streaming on a metered network: [requiresConfirmation] asks the user before going on. */
class MeteredNetworkError(val requiresConfirmation: Boolean) : DataSourceError("Metered network") {
    override fun toString(): String = "MeteredNetworkError(requiresConfirmation=$requiresConfirmation)"
}
