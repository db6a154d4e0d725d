/*
 * Holds the player table-of-contents dialog's root FrameLayout with its list and progress bar,
 * found by id. inflate builds the view tree and hands the root to bind, which does the lookups
 * once; callers then read the fields.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/dialog_fragment_player_toc.xml (player.toc.PlayerTocDialogFragment). */
class DialogFragmentPlayerTocBinding(
    private val rootView: FrameLayout,
    @JvmField val recycler: RecyclerView,
    @JvmField val progress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFragmentPlayerTocBinding {
            // Inflating against the parent with attachment off lets the parent supply layout
            // params while the next line decides attachment; with a null parent the ?. skips
            // addView even when attachToParent is true.
            val root = inflater.inflate(R.layout.dialog_fragment_player_toc, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): DialogFragmentPlayerTocBinding = DialogFragmentPlayerTocBinding(
            view as FrameLayout,
            view.findViewById(R.id.recycler),
            view.findViewById(R.id.progress),
        )
    }
}
