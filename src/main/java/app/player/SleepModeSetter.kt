/*
 * Sets the notifier's sleep mode, null included, then signals a SLEEP_MODE change.
 */
package app.player

class SleepModeSetter(
    private val notifier: PlayerStateNotifier
) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        notifier.sleepMode = p1
        notifier.notifyChanged(PlayerStateNotifier.Change.SLEEP_MODE)
    }
}
