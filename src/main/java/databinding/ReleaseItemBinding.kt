/*
 * Binds a release row from the item_release_row layout, finding the cover image, title, subtitle
 * and date by id in the constructor of its LinearLayout binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/item_release_row.xml (a release row of an endless list). */
class ReleaseItemBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val cover: ImageView = rootView.findViewById(R.id.cover)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val subtitle: TextView = rootView.findViewById(R.id.subtitle)
    @JvmField val date: TextView = rootView.findViewById(R.id.date)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ReleaseItemBinding =
            bind(inflater.inflate(R.layout.item_release_row, parent, false))

        /**
         * Throws ClassCastException when the given view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): ReleaseItemBinding = ReleaseItemBinding(view as LinearLayout)
    }
}
