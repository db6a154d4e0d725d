package reporting.reader.store

import dagger.internal.Provider
import reporting.player.store.PlayerReportStore

/** Makes the reader broker's receiver store (scoped by the initializer: one per broker). */
class ReaderReportStoreFactory : Provider<PlayerReportStore> {
    override fun get() = PlayerReportStore()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ReaderReportStoreFactory()
    }
}
