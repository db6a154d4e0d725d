/*
 * Settings for a player report broker: the engine, a metadata provider for engine items, and a
 * commit rate that defaults to 120 seconds.
 */
package player.report

import engine.PlayerEngine
import player.PlayerEngineItem
import report.ReportMetadataProvider

internal data class ReportPlayerBrokerConfiguration(
    val playerEngine: PlayerEngine,
    val reportMetadataProvider: ReportMetadataProvider<PlayerEngineItem>,
    val reportCommitRateSeconds: Int = 120,
)
