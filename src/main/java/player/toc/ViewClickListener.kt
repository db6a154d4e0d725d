/*
 * Sends every click, whatever the view, to the view model's click handler.
 */
package player.toc

import android.view.View

class ViewClickListener(private val fragment: ReleaseTocFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.clickHandler.handleClick()
    }
}
