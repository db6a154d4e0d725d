/*
 * Calls the controller's onSleepModeClick handler if one is set, ignoring the view.
 */
package app.player

import android.view.View

class ViewActionCallback(
    private val owner: PlayerController
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.onSleepModeClick?.invoke()
    }
}
