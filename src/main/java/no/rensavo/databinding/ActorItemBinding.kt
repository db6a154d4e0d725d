/*
 * Holds the cover and title views of an actor list item, each found once in the constructor. bind
 * casts the given view to LinearLayout, so another view type throws ClassCastException, and a
 * missing id fails its non-null field.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.CoverView

/** View binding of res/layout/actor_item.xml (actor.ui.ActorViewHolder). */
class ActorItemBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val cover: CoverView = rootView.findViewById(R.id.cover)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ActorItemBinding = ActorItemBinding(view as LinearLayout)
    }
}
