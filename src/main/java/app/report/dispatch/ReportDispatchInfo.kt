package app.report.dispatch

import player.PlayerEngineItem

/**
 * Its data can be used to construct a playback report
 */
data class ReportDispatchInfo(
  val item: PlayerEngineItem,
  val collectedAtMillis: Long,
  val startAbsolutePositionMillis: Long,
  val stopAbsolutePositionMillis: Long,
  val totalDurationMillis: Long,
  val speed: Float,
  val dispatchReason: ReportEvent,
  val isTerminal: Boolean,
)
