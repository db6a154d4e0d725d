package app.di

import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogFragmentInjector
import app.search.SearchFragment
import app.search.SearchFragmentInjector

/** The injections of part "ui"'s fragments; the fragment component implements them through this. */
interface UiFragmentInjector : ActionDialogFragmentInjector, SearchFragmentInjector

/** Gives part "ui"'s fragments what they inject, from the activity's component. */
class UiFragmentInjection(private val activityComponent: ActivityComponent) : UiFragmentInjector {

    override fun inject(fragment: ActionDialogFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
    }

    override fun inject(searchFragment: SearchFragment) {
        searchFragment.imageLoader = activityComponent.imageLoader()
        searchFragment.systemBarsController = activityComponent.systemBarsProvider.get()
    }
}
