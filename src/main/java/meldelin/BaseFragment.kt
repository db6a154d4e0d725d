package meldelin

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel2
import app.catalog.Actor
import app.lifecycle.observe
import app.releases.HandleErrorReference
import app.ui.list.InfiniteScrollAdapter
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.internal.GeneratedComponentManager
import profile.manage.ManageProfilesFragmentInjector
import ui.paginated.PaginatedItemsFragment
import ui.paginated.PaginatedViewModel

/** Asks the list for the page after the one it shows. */
typealias FetchPageRef = (page: Int) -> Unit

/** Opens an actor's page by its id. */
typealias NavigateToActorDetailsRef = (actorId: String) -> Unit

/** Reports a failed page to the view model. */
typealias HandleErrorRef = HandleErrorReference

/**
 * The base of the search's "see all" actors list: the paginated list screen with the view model
 * and row adapter from the subclass. Its image loader and bars come from the activity's
 * component, its view model from the activity's factory; a failed page shows the subclass's
 * load error.
 */
internal abstract class BaseFragment : PaginatedItemsFragment<Actor, InfiniteScrollAdapter<Actor, *>>() {

    abstract val baseViewModel: BaseViewModel2
    abstract val paginatedViewModel: PaginatedViewModel<Actor>
    abstract val collectionName: String

    abstract fun createAdapter(): InfiniteScrollAdapter<Actor, *>
    abstract fun showLoadError()

    final override fun createItemsAdapter() = createAdapter()

    override fun getScreenName(): String = collectionName

    override fun getScreenViewModel(): BaseViewModel2 = baseViewModel

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }

    override fun initListeners() {
        observe(paginatedViewModel.errorEvent) { showLoadError() }
    }

    fun showError(message: String) = showSnackbar(Snackbar.LENGTH_LONG, message)
}
