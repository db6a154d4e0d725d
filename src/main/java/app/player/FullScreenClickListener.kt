/*
 * Taps call the owner's onTogglePlayback callback, doing nothing when it is null.
 */
package app.player

import android.view.View

internal class FullScreenClickListener(private val owner: PlayerController) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.onTogglePlayback?.invoke()
    }

}
