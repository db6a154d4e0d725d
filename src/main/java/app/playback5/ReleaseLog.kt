/*
 * A fixed log message for dispatching release, with no captured state.
 */
package app.playback5

object ReleaseLog : Function0<Any> {
    override fun invoke() = "Dispatching release"
}
