/*
 * Click listener that calls the controller's onRewind handler when one is set.
 */
package app.player

import android.view.View

class OwnerClickListener(
    private val owner: PlayerController
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onRewind?.invoke()
    }
}
