/*
 * Shows ratings in an infinite-scroll list. Each holder inflates one rating_item row and fills its
 * star bar and optional note. The constructor hands both listeners unchanged to
 * InfiniteScrollAdapter.
 */
package app.rating2

import app.catalog.Rating
import no.rensavo.databinding.RatingItemBinding
import app.ui.list.BindingViewHolder
import app.ui.list.InfiniteScrollAdapter
import app.ui.view.setVisible
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

class RatingAdapter : InfiniteScrollAdapter<Rating, RatingAdapter.RatingViewHolder> {
    constructor(listener1: (Int) -> Unit, listener2: (Rating, Rating) -> Boolean) : super(listener1, listener2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        // Passing false for attachToRoot leaves adding the row to RecyclerView, while parent still
        // supplies the layout params.
        return RatingViewHolder(RatingItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_item, parent, false)))
    }

    inner class RatingViewHolder(val ui: RatingItemBinding) : BindingViewHolder<Rating>(ui) {
        override fun bind(item: Rating) {
            val rating = item
            // setRating takes a Float, so value is converted with toFloat.
            ui.ratingBar.setRating(rating.value.toFloat())
            val note = ui.note
            val text = rating.note
            // A null, empty or whitespace-only note hides the view. The text is still assigned, so
            // a recycled holder never keeps an earlier note.
            note.setVisible(!text.isNullOrBlank())
            note.text = text
        }
    }
}
