package app.rating2

import app.catalog.Rating
import app.databinding.RatingItemBinding
import bookshelf.add.ReleaseItemDiffCallback
import app.ui.list.BindingViewHolder
import app.ui.list.InfiniteScrollAdapter
import app.ui.view.setVisible
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

class RatingAdapter : InfiniteScrollAdapter<Rating, RatingAdapter.RatingViewHolder> {
    // Not usable: always fails before the base class is set up.
    constructor() : super(throw NullPointerException(), null as ReleaseItemDiffCallback?)

    constructor(listener1: Function1<*, *>?, listener2: Function2<*, *, *>?) : super(listener1, listener2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so the RecyclerView, not this call, adds the row to parent.
        return RatingViewHolder(RatingItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_item, parent, false)))
    }

    inner class RatingViewHolder(val ui: RatingItemBinding) : BindingViewHolder<RatingItemBinding>(ui) {
        override fun bind(item: Any) {
            // Throws ClassCastException if the list holds anything other than a Rating.
            val rating = item as Rating
            ui.ratingBar.setRating(rating.value)
            val note = ui.note
            val text = rating.note
            // A null, empty or whitespace-only note hides the view. Its text is still set either
            // way.
            note.setVisible(!text.isNullOrBlank())
            note.text = text
        }
    }
}
