/*
 * Fills the injected fields of the action dialog, search, browse, collection, actor and series
 * fragments from an activity component, when each fragment calls its inject method. The image
 * loader and system bars controller are read from activityComponent on every call. ResourceFlags,
 * DateFormatter, SortingOptionsStateHandler and ScrollPositionHolder are constructed anew in each
 * call, so no two fragment instances share one of these helpers.
 */
package app.di

import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogFragmentInjector
import app.dispatch.SortingOptionsStateHandler
import app.format.DateFormatter
import app.search.SearchFragment
import app.search.SearchFragmentInjector
import app.ui.list.ScrollPositionHolder
import browse.BrowseFragment
import browse.BrowseFragmentInjector
import app.settings.ResourceFlags
import presentation.editable.FragmentInjector as EditableCollectionInjector
import presentation.editable.ReleaseCollectionFragment

/** The injections of the lists' and dialogs' fragments; the fragment component implements them through this. */
interface UiFragmentInjector : ActionDialogFragmentInjector, SearchFragmentInjector, EditableCollectionInjector, BrowseFragmentInjector,
    app.section.list.HiltFragmentInjector, app.ui.navigation.FragmentInjectorEntryPoint, app.releases.GenericFragmentEntryPoint

/** Gives those fragments what they inject, from the activity's component. */
class UiFragmentInjection(private val activityComponent: ActivityComponent) : UiFragmentInjector {

    /**
     * Only the image loader is set; this dialog gets no system bars controller.
     */
    override fun inject(fragment: ActionDialogFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
    }

    /**
     * The search fragment gets just the image loader and system bars controller, with no
     * activity-based helpers.
     */
    override fun inject(searchFragment: SearchFragment) {
        searchFragment.imageLoader = activityComponent.imageLoader()
        searchFragment.systemBarsController = activityComponent.systemBarsProvider.get()
    }

    /**
     * This is the presentation.editable ReleaseCollectionFragment, imported by name. The
     * app.releases one below is a different type and gets no sorting-options handler.
     */
    override fun injectFragment(releaseCollectionFragment: ReleaseCollectionFragment) {
        // The activity is read once so ResourceFlags and DateFormatter are built on the same
        // instance.
        val activity = activityComponent.activity
        releaseCollectionFragment.imageLoader = activityComponent.imageLoader()
        releaseCollectionFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        releaseCollectionFragment.sortingOptionsStateHandler = SortingOptionsStateHandler()
        releaseCollectionFragment.featureRouter = ResourceFlags(activity)
        releaseCollectionFragment.dateTimeFormatter = DateFormatter(activity)
    }

    /**
     * Same fields as the editable collection fragment minus sortingOptionsStateHandler.
     */
    override fun injectFragment(fragment: app.releases.ReleaseCollectionFragment) {
        val activity = activityComponent.activity
        fragment.imageLoader = activityComponent.imageLoader()
        fragment.systemBarsController = activityComponent.systemBarsProvider.get()
        fragment.featureRouter = ResourceFlags(activity)
        fragment.dateTimeFormatter = DateFormatter(activity)
    }

    override fun inject(browseFragment: BrowseFragment) {
        val activity = activityComponent.activity
        browseFragment.imageLoader = activityComponent.imageLoader()
        browseFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        browseFragment.featureRouter = ResourceFlags(activity)
        // Each BrowseFragment instance gets its own ScrollPositionHolder; only this fragment
        // receives one.
        browseFragment.positionHandler = ScrollPositionHolder()
        browseFragment.dateTimeFormatter = DateFormatter(activity)
    }

    /**
     * The parameter named cultureFragment is an ActorFragment; it gets the same five fields as the
     * editable collection fragment, with its own sorting handler.
     */
    override fun injectFragment(cultureFragment: app.ui.navigation.ActorFragment) {
        val activity = activityComponent.activity
        cultureFragment.imageLoader = activityComponent.imageLoader()
        cultureFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        cultureFragment.featureRouter = ResourceFlags(activity)
        cultureFragment.dateTimeFormatter = DateFormatter(activity)
        cultureFragment.sortingOptionsStateHandler = SortingOptionsStateHandler()
    }

    /**
     * Besides the four fields the list fragments share, only this fragment gets a text state
     * handler.
     */
    override fun inject(seriesDetailsFragment: app.section.list.SeriesDetailsFragment) {
        val activity = activityComponent.activity
        seriesDetailsFragment.imageLoader = activityComponent.imageLoader()
        seriesDetailsFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        seriesDetailsFragment.featureRouter = ResourceFlags(activity)
        seriesDetailsFragment.dateTimeFormatter = DateFormatter(activity)
        // The descriptions the user expanded (an ordered set of their keys).
        seriesDetailsFragment.textStateHandler = storage.ByteStore(1)
    }
}
