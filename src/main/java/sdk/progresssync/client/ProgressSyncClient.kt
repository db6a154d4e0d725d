package sdk.progresssync.client

import app.common.RepositoryHolder

/** The progress-sync client: keeps each user's latest positions on the device (its own database). */
class ProgressSyncClient {
    lateinit var interactor: RepositoryHolder

    companion object {
        var instance: ProgressSyncClient? = null
    }
}

class ClientConfigurationMessage(private val config: sdk.progresssync.client.config.ProgressSyncClientConfiguration) : () -> String {
    override fun invoke() = "Initializing ProgressSyncClient with config: $config"
}
