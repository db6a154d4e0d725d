/*
 * Builds rows for a paged actor list. The infinite-scroll base adapter gets the fetch-page
 * callback and compares items by actor ID. Each row's view holder is created with the shared image
 * loader and the click callback, which receives the actor ID.
 */
package actor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.Actor
import app.format.ImageLoader
import app.ui.list.InfiniteScrollAdapter
import no.rensavo.R
import no.rensavo.databinding.ActorItemBinding
import meldelin.FetchPageRef
import meldelin.NavigateToActorDetailsRef

internal class ActorPagingAdapter(
    private val imageLoader: ImageLoader,
    private val clickListener: NavigateToActorDetailsRef,
    fetchPageCallback: FetchPageRef,
) : InfiniteScrollAdapter<Actor, ActorViewHolder>(fetchPageCallback, ActorComparator) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorViewHolder {
        val binding = ActorItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.actor_item, parent, false))
        return ActorViewHolder(binding, imageLoader, clickListener)
    }
}
