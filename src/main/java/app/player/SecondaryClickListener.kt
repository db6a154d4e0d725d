/*
 * Click listener that calls the controller's onFastForward handler if one is set.
 */
package app.player

import android.view.View

class SecondaryClickListener(
    private val owner: PlayerController
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onFastForward?.invoke()
    }
}
