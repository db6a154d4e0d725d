/*
 * Supplies the client graph's dependencies. ContextProvider returns the module's context, and
 * DatabaseProvider builds the client's Room database from that context's application context.
 */
package sdk.progresssync.client.module

import android.content.Context
import androidx.room.Room
import app.provider.ProviderSource
import no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase

/** The client graph's modules and providers: the application context and the client's database. */
class ContextModule(val context: Context)

class ContextProvider(private val module: ContextModule) : ProviderSource<Context> {
    override fun get(): Context = module.context
}

class DatabaseModule

class DatabaseProvider(@Suppress("UNUSED_PARAMETER") module: DatabaseModule, private val context: ContextProvider) :
    ProviderSource<ClientDatabase> {
    /**
     * Every call builds a new database object over the same file, progress_sync_client.db.
     */
    override fun get(): ClientDatabase =
        Room.databaseBuilder(context.get().applicationContext, ClientDatabase::class.java, "progress_sync_client.db").build()
}
