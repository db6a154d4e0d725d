/*
 * Fills the injected fields of the My Books section, expanded list and release group fragments
 * from the activity component. FragmentComponentImpl delegates MyBooksFragmentInjector to an
 * instance of this class created for each fragment component.
 */
package app.di

import app.dispatch.SortingOptionsStateHandler
import app.format.DateFormatter
import app.mybooks.FragmentInjector as MyBooksSectionInjector
import app.mybooks.FragmentInjectorEntry as MyBooksExpandedInjector
import app.mybooks.MyBooksExpandedFragment
import app.mybooks.MyBooksSectionFragment
import app.settings.ResourceFlags
import app.ui.list.ScrollPositionHolder
import app.dialog.ReleaseGroupFragment
import app.dialog.ViewInjector as ReleaseGroupInjector

/** The injections of the My Books tab's fragments; the fragment component implements them through this. */
interface MyBooksFragmentInjector : MyBooksSectionInjector, MyBooksExpandedInjector, ReleaseGroupInjector

/** Gives the My Books fragments what they inject, from the activity's component. */
class MyBooksFragmentInjection(private val activityComponent: ActivityComponent) : MyBooksFragmentInjector {

    override fun inject(myBooksSectionFragment: MyBooksSectionFragment) {
        myBooksSectionFragment.imageLoader = activityComponent.imageLoader()
        myBooksSectionFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        // Creates a fresh ScrollPositionHolder per injection, so fragment instances do not share a
        // scroll position.
        myBooksSectionFragment.positionHandler = ScrollPositionHolder()
    }

    override fun injectFragment(myBooksExpandedFragment: MyBooksExpandedFragment) {
        val activity = activityComponent.activity
        myBooksExpandedFragment.imageLoader = activityComponent.imageLoader()
        myBooksExpandedFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        // The sorting state handler, feature flags and date formatter are new per injection. Only
        // the image loader and system-bars controller come from the activity component.
        myBooksExpandedFragment.sortingOptionsStateHandler = SortingOptionsStateHandler()
        myBooksExpandedFragment.featureRouter = ResourceFlags(activity)
        myBooksExpandedFragment.dateTimeFormatter = DateFormatter(activity)
    }

    override fun injectFragment(releaseGroupFragment: ReleaseGroupFragment) {
        val activity = activityComponent.activity
        releaseGroupFragment.imageLoader = activityComponent.imageLoader()
        releaseGroupFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        // Gets the same fields as the expanded fragment, built the same way.
        releaseGroupFragment.sortingOptionsStateHandler = SortingOptionsStateHandler()
        releaseGroupFragment.featureRouter = ResourceFlags(activity)
        releaseGroupFragment.dateTimeFormatter = DateFormatter(activity)
    }
}
