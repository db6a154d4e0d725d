/*
 * Long presses call the owner's seek increment picker callback, if set, and return true to consume
 * the press.
 */
package app.player

import android.view.View

internal class FullScreenLongClickListener(private val owner: PlayerController) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        owner.onShowSeekIncrementPicker?.invoke()
        return true
    }
}
