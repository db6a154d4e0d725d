package dispatch

import android.content.Context
import app.auth2.ApiClient

/**
 * How the report dispatcher is set up: the client that posts reports, whether dispatching is on,
 * and [onCompletion], told the id of each report the server took.
 */
class DispatchConfiguration(
    val context: Context,
    val client: ApiClient,
    val enabled: Boolean,
    val onCompletion: (String) -> Unit = {},
)
