package app.di

import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogFragmentInjector

/** The injections of part "ui"'s fragments; the fragment component implements them through this. */
interface UiFragmentInjector : ActionDialogFragmentInjector

/** Gives part "ui"'s fragments what they inject, from the activity's component. */
class UiFragmentInjection(private val activityComponent: ActivityComponent) : UiFragmentInjector {

    override fun inject(fragment: ActionDialogFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
    }
}
