/*
 * Binds one actor row: it shows the name, loads the cover image and passes the actor ID to the
 * click callback through a debounced listener on the whole row.
 */
package actor.ui

import app.catalog.Actor
import app.ui.view.setOnDebouncedClickListener
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import no.rensavo.databinding.ActorItemBinding

class ActorViewHolder(
    private val binding: ActorItemBinding,
    private val imageLoader: ImageLoader,
    private val onActorClick: (actorId: String) -> Unit,
) : BindingViewHolder<Actor>(binding) {
    override fun bind(item: Actor) {
        binding.root.setOnDebouncedClickListener { onActorClick.invoke(item.actorId) }
        binding.title.text = item.actorName
        // A missing image URL reaches the loader as an empty string.
        imageLoader.loadImage(binding.cover.ivCover, item.image.orEmpty())
    }
}
