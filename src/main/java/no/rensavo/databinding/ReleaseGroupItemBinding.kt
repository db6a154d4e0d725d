/*
 * Inflates or wraps the release group row; bind casts the root to a LinearLayout, and the cover,
 * title and count views are found once at construction.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.ReleaseGroupCoverView

/** View binding of res/layout/release_group_item.xml. */
class ReleaseGroupItemBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val cover: ReleaseGroupCoverView = rootView.findViewById(R.id.cover)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val count: TextView = rootView.findViewById(R.id.count)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReleaseGroupItemBinding {
            // Inflating against the parent without attaching applies the parent's layout params
            // and keeps the return value the row itself.
            val root = inflater.inflate(R.layout.release_group_item, parent, false)
            // When parent is null the ?. call skips the add, so the row comes back detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ReleaseGroupItemBinding = ReleaseGroupItemBinding(view as LinearLayout)
    }
}
