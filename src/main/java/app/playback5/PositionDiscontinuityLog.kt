/*
 * A log message carrying the discontinuity reason code passed in by PlayerListener.
 */
package app.playback5

class PositionDiscontinuityLog(private val position: Int) : Function0<Any> {
    override fun invoke() = "Position discontinuity: $position"
}
