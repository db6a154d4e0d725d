/*
 * A fixed message, logged by PlayerListener when a reason-4 discontinuity skips progress.
 */
package app.playback5

object SkipProgressLog : Function0<Any> {
    override fun invoke() = "Skipping progress dispatch on discontinuity"
}
