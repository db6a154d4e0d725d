/*
 * Binds a recent release tile, rooted in a FrameLayout, to its cover image, action button and
 * title. Like the badge binding, it can only be made by inflating, never from an existing view.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/item_recent_release.xml (app.mybooks.RecentReleaseAdapter). */
class ItemRecentReleaseBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val cover: ImageView = rootView.findViewById(R.id.cover)
    @JvmField val actionButton: ImageButton = rootView.findViewById(R.id.action_button)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The fields resolve while the constructor runs, before also adds the root to parent, so
         * the lookups never depend on attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRecentReleaseBinding =
            ItemRecentReleaseBinding(inflater.inflate(R.layout.item_recent_release, parent, false) as FrameLayout)
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
