package sdk.progresssync.client.config

import android.content.Context
import app.bridge.ServiceBridge
import sdk.progresssync.client.mapping.ProgressConverter

/** What the progress-sync client is set up with. */
class ProgressSyncClientConfiguration(val context: Context, val converter: ProgressConverter, val client: ServiceBridge) {
    override fun toString(): String = "ProgressSyncClientConfiguration(context=$context)"
}
