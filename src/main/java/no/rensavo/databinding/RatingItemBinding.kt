/*
 * Holds typed references to the rating view and note text of an inflated rating row, both looked
 * up once when bind builds the binding.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.RatingView

/** View binding of res/layout/rating_item.xml (app.rating2.RatingAdapter). */
class RatingItemBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val ratingBar: RatingView = rootView.findViewById(R.id.rating_item_rating)
    @JvmField val note: TextView = rootView.findViewById(R.id.rating_item_note)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException if the view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): RatingItemBinding = RatingItemBinding(view as LinearLayout)
    }
}
