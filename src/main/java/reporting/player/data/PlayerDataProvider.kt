package reporting.player.data

import app.report.ReportSource
import dagger.internal.Provider
import engine.PlayerEngine
import player.report.ReportPlayerBrokerConfiguration
import player.report2.PlaybackReporter

/** Makes the player's report source: the reporter listening to the player engine. */
internal class PlayerDataProvider(
    private val engine: Provider<Any>,
    private val config: Provider<ReportPlayerBrokerConfiguration>,
) : Provider<ReportSource> {
    override fun get(): ReportSource = PlaybackReporter(engine.get() as PlayerEngine, config.get())
}
