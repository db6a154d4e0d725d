package reporting.player.module

import dagger.internal.Provider
import player.report.ReportPlayerBrokerConfiguration

/** Provides the player broker's configuration from its module. */
internal class PlayerConfigProvider(private val module: ProviderHolder) : Provider<ReportPlayerBrokerConfiguration> {
    override fun get(): ReportPlayerBrokerConfiguration = module.config
}
