package actor.ui

import androidx.fragment.app.viewModels
import arguments.requireArgument
import autoclear.autoCleared
import app.catalog.Actor
import app.catalog.ActorRole
import app.ui.list.SeparatorDecoration
import app.dispatch.LogHelper
import no.rensavo.R
import no.rensavo.databinding.FragmentActorsBinding
import app.lifecycle.observe
import app.concurrent.fragmentViewBinding
import presentation.fragment.BaseFragment

class ActorsFragment : BaseFragment<ActorsViewModel>() {
    override val screenName = "actor_collection"
    override val screenViewModel by viewModels<ActorsViewModel>()

    private val binding by fragmentViewBinding(FragmentActorsBinding::bind)

    private var actorsAdapter by autoCleared<ActorsAdapter>()

    /**
     * Lazy so the argument is read after construction, once arguments are set; the view model
     * reads the same key.
     */
    private val actorRole by lazy { requireArgument<ActorRole>("actor_role") }

    override fun setupView() {

        actorsAdapter = ActorsAdapter(
            imageLoader = imageLoader(),
            onActorClick = screenViewModel::navigateToActorDetails,
        )

        // binding may be null, in which case view setup is skipped.
        binding?.apply {
            toolbar.setNavigationOnClickListener { screenViewModel.router.navigateUp() }
            recyclerView.apply {
                adapter = actorsAdapter
                addItemDecoration(SeparatorDecoration(context = requireContext()))
            }
        }
    }

    override fun observeViewModel() {
        observe(screenViewModel.getActors(), ::bindActors)
    }

    private fun bindActors(actors: List<Actor>) {
        // The title is recomputed on every list emission, not once in setupView.
        actorsAdapter.submitList(actors)
        binding?.title?.apply {
            // Only Writer and Illustrator have a title string; any other role clears the title and
            // logs an error.
            val role = when (actorRole) {
                ActorRole.Writer -> getString(R.string.actor_role_writer)
                ActorRole.Illustrator -> getString(R.string.actor_role_illustrator)
                else -> null
            }
            text = role?.let { getString(R.string.actors_list_title, it) } ?: run {
                LogHelper.error(this@ActorsFragment) { "Unable to provide title for unsupported actor role: $actorRole" }
                null
            }
        }
    }

    companion object
}
