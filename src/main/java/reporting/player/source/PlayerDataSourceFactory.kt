package reporting.player.source

import dagger.internal.Provider
import player.report.ReportPlayerBrokerConfiguration

/**
 * Provides a part of the player broker's configuration: id 1 the player engine, id 0 the
 * items' report metadata provider.
 */
internal class PlayerDataSourceFactory(
    module: Any?,
    private val config: Provider<ReportPlayerBrokerConfiguration>,
    private val id: Int,
) : Provider<Any> {
    override fun get(): Any = when (id) {
        1 -> config.get().playerEngine
        else -> config.get().reportMetadataProvider
    }
}
