package reporting.player.store

import dagger.internal.Provider

/** Makes the player broker's receiver store (scoped by the initializer: one per broker). */
class PlayerReportStoreFactory : Provider<PlayerReportStore> {
    override fun get() = PlayerReportStore()

    object InstanceHolder {
        @JvmField
        val INSTANCE = PlayerReportStoreFactory()
    }
}
