/*
 * Shows a plain, non-paged actor list on the diff-based list adapter. It reuses the actor row
 * layout and view holder, and it matches items by actor ID.
 */
package actor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.Actor
import app.format.ImageLoader
import app.ui.list.DiffListAdapter
import no.rensavo.R
import no.rensavo.databinding.ActorItemBinding

internal class ActorsAdapter(
    private val imageLoader: ImageLoader,
    private val onActorClick: (actorId: String) -> Unit,
) : DiffListAdapter<Actor, ActorViewHolder>(ActorDiffCallback) {

    /**
     * Every position returns the same layout ID, so the list has a single view type.
     */
    override fun getItemViewType(position: Int) = R.layout.actor_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorViewHolder {
        val binding = ActorItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.actor_item, parent, false))
        return ActorViewHolder(binding, imageLoader, onActorClick)
    }

    private object ActorDiffCallback : (Actor, Actor) -> Boolean {
        override fun invoke(old: Actor, new: Actor) = old.actorId == new.actorId
    }
}
