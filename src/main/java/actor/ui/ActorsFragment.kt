/*
 * Shows the actors of one role. setupViews wires the adapter, toolbar and separator into the
 * recycler view. observeState then sends each list the view model emits to bindActors, which
 * submits the list and sets the title from the role argument. The view model is built by the
 * activity's default factory, and dependencies are injected from the activity component in
 * onAttach.
 */
package actor.ui

import androidx.fragment.app.viewModels
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import presentation.fragment.requireArgument
import profile.manage.ManageProfilesFragmentInjector
import app.fragment.autoclear.autoCleared
import app.catalog.Actor
import app.catalog.ActorRole
import app.ui.list.SeparatorDecoration
import app.dispatch.LogHelper
import no.rensavo.R
import no.rensavo.databinding.FragmentActorsBinding
import app.lifecycle.observe
import app.concurrent.fragmentViewBinding
import presentation.fragment.BaseFragment

class ActorsFragment : BaseFragment(R.layout.fragment_actors) {
    override fun getScreenName() = "actor_collection"
    @get:JvmName("actorsViewModel")
    val screenViewModel by viewModels<ActorsViewModel>()

    override fun getScreenViewModel() = screenViewModel

    // The image loader and bars come from the activity's component, the view model from its factory.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /**
     * Injection runs after super.onAttach, before the view exists. The activity must be a
     * GeneratedComponentManager whose component is that injector, or one of the casts throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }

    private val binding by fragmentViewBinding(FragmentActorsBinding::bind)

    /**
     * The adapter is assigned in setupViews and read by bindActors, so lists can only be submitted
     * after setupViews has run.
     */
    private var actorsAdapter by autoCleared<ActorsAdapter>()

    /**
     * Read once from the "actor_role" argument, the first time bindActors uses it.
     */
    private val actorRole by lazy { requireArgument<ActorRole>("actor_role") }

    override fun setupViews() {

        actorsAdapter = ActorsAdapter(
            imageLoader = imageLoader,
            onActorClick = { screenViewModel.navigateToActorDetails(this, it) },
        )

        // binding is nullable, so views are wired only while a view binding exists.
        binding?.apply {
            toolbar.setNavigationOnClickListener { screenViewModel.router.exit() }
            recyclerView.apply {
                adapter = actorsAdapter
                addItemDecoration(SeparatorDecoration(context = requireContext()))
            }
        }
    }

    override fun observeState() {
        observe(screenViewModel.getActors(), ::bindActors)
    }

    private fun bindActors(actors: List<Actor>) {
        actorsAdapter.submitList(actors)
        binding?.title?.apply {
            // Only Writer and Illustrator have a role string; any other role gives null.
            val role = when (actorRole) {
                ActorRole.Writer -> getString(R.string.actor_role_writer)
                ActorRole.Illustrator -> getString(R.string.actor_role_illustrator)
                else -> null
            }
            // With no role string, the error is logged and the title text is set to null.
            text = role?.let { getString(R.string.actors_list_title, it) } ?: run {
                LogHelper.error(this@ActorsFragment) { "Unable to provide title for unsupported actor role: $actorRole" }
                null
            }
        }
    }

    companion object
}
