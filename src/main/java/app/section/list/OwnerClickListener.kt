/*
 * Forwards every click to the owner's screenViewModel handler, which is looked up at click time;
 * the clicked view is ignored.
 */
package app.section.list

import android.view.View

class OwnerClickListener(private val owner: SeriesDetailsFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        owner.screenViewModel.handler.onClick()
    }
}
