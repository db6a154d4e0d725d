package sdk.progresssync.client.component

import app.provider.ProviderSource
import no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase

/** The client's graph, filled in by ProgressSyncInitializer. */
class ClientComponent {
    lateinit var databaseProvider: ProviderSource<ClientDatabase>
}
