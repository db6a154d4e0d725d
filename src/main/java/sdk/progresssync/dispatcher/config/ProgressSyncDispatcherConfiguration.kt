package sdk.progresssync.dispatcher.config

import android.content.Context
import app.bridge.ServiceBridge

/**
 * What the progress-sync dispatcher is set up with: the context its database lives in, the
 * client that sends a progress and names the signed-in user, and whether dispatching is on.
 */
class ProgressSyncDispatcherConfiguration(
    val context: Context,
    val client: ServiceBridge,
    val enabled: Boolean,
) {
    override fun toString(): String = "ProgressSyncDispatcherConfiguration(enabled=$enabled)"
}
