/*
 * A header for a release section that shows its actors in one of three layouts, chosen by how many
 * actors the item holds: none, a single actor card, or up to three stacked covers with names and a
 * count line. Clicks are reported through two nullable callbacks, which are read when the click
 * happens, so they can be set before or after bind. Images are loaded by casting the given
 * ImageLoader to GlideImageLoader, so bind requires that type.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.browse.ReleaseSection
import app.browse.ReleaseSectionItem
import app.catalog.ActorRole
import app.concurrent.viewBindingWithAttach
import app.format.ImageLoader
import app.image.GlideImageLoader
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import no.rensavo.R
import no.rensavo.databinding.ViewActorsHeaderBinding
import no.rensavo.presentation.common.view.textview.ChainTextView

class ActorsSectionHeaderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Receives the actorId of the single actor shown in the one-actor layout.
     */
    var onActorClickListener: ((String) -> Unit)? = null
    /**
     * Receives the role derived from the section when several actors are shown.
     */
    var onMultipleActorsClickListener: ((ActorRole) -> Unit)? = null

    private val binding: ViewActorsHeaderBinding by viewBindingWithAttach(ViewActorsHeaderBinding::bind)

    fun bind(item: ReleaseSectionItem, imageLoader: ImageLoader) {
        binding.title.text = item.section.title

        // For example, two actors take the else branch: cover1 and cover2 are shown and cover3 is
        // hidden.
        when (item.actors.size) {
            // Both actor layouts are hidden. The root's own visibility is left unchanged, and the
            // title set above still applies.
            0 -> {
                binding.headerContainer.setGone()
                binding.actorInfo.containerActorInfo.setGone()
            }

            1 -> {
                val actor = item.actors.first()
                binding.headerContainer.setGone()
                binding.actorInfo.containerActorInfo.setVisible(true)
                // The root view is also made visible here and in the else branch.
                setVisible(true)
                // The actor image is passed as a map under key 0, or as an empty map when the
                // actor has no image.
                with(binding.actorInfo) {
                    root.setOnDebouncedClickListener {
                        onActorClickListener?.invoke(actor.actorId)
                    }
                    name.text = actor.actorName
                    (imageLoader as GlideImageLoader).loadImage(
                        cover.ivCover,
                        actor.image?.let { mapOf(0 to it) } ?: emptyMap()
                    )
                }
            }

            else -> {
                binding.actorInfo.containerActorInfo.setGone()
                binding.headerContainer.setVisible(true)
                setVisible(true)

                // As an expression, this when must cover every ReleaseSection value, so a new
                // value needs a branch here.
                val actorRole = when (item.section) {
                    ReleaseSection.NARRATOR,
                    ReleaseSection.OTHER_NARRATOR -> {
                        ActorRole.NARRATOR
                    }

                    ReleaseSection.AUTHOR,
                    ReleaseSection.OTHER_AUTHOR,
                    ReleaseSection.AUTHOR_2 -> {
                        ActorRole.AUTHOR
                    }
                }

                binding.headerContainer.setOnDebouncedClickListener {
                    onMultipleActorsClickListener?.invoke(actorRole)
                }

                // Fills the three fixed cover slots in order. Slots beyond the actor count are
                // hidden. Actors after the third get no cover but still count in the names and the
                // subtitle.
                listOf(
                    binding.cover1 to item.actors.getOrNull(0),
                    binding.cover2 to item.actors.getOrNull(1),
                    binding.cover3 to item.actors.getOrNull(2)
                ).forEach { (cover, actor) ->
                    if (actor == null) {
                        cover.setGone()
                    } else {
                        cover.setVisible(true)
                        (imageLoader as GlideImageLoader).loadImage(
                            cover.ivCover,
                            actor.image?.let { mapOf(0 to it) } ?: emptyMap()
                        )
                    }
                }

                // Each name goes through orEmpty, so a null name is shown as an empty string.
                binding.actorNames.setElements(item.actors.map { it.actorName }) { it.orEmpty() }

                val count = item.actors.size
                // For example, three narrators put count 3 and the plural role_narrator text for 3
                // into actors_header_details. The else branch inserts an empty string, but
                // actorRole here is only ever AUTHOR or NARRATOR.
                binding.subtitle.text = context.getString(
                    R.string.actors_header_details,
                    count,
                    when (actorRole) {
                        ActorRole.AUTHOR -> resources.getQuantityString(
                            R.plurals.role_author,
                            count
                        )
                        ActorRole.NARRATOR -> resources.getQuantityString(
                            R.plurals.role_narrator,
                            count
                        )
                        else -> ""
                    }
                )
            }
        }
    }
}
