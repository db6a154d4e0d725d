/*
 * Calls the controller's onShowSpeedPicker handler when one is set.
 */
package app.player

import android.view.View

class TapCallback(
    private val owner: PlayerController
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.onShowSpeedPicker?.invoke()
    }
}
