/*
 * Long-press listener that opens an InfoDialogFragment on the player fragment's child fragment
 * manager. Returning true consumes the event, so no normal click follows.
 */
package app.player

import android.view.View
import dialog.InfoDialogFragment
import no.rensavo.presentation.player.FullScreenPlayerFragment

class ShowDialogLongClickListener(
    private val fragment: FullScreenPlayerFragment
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        InfoDialogFragment().show(fragment.childFragmentManager, InfoDialogFragment.TAG)
        return true
    }
}
