package app.di

import app.settings.presentation.AppThemeSelectionDialog
import app.settings.presentation.LayoutFragmentInjector
import app.settings.presentation.SettingsFragment
import app.settings.presentation.SettingsFragmentInjector

/** The injections of the Settings screen and its theme dialog; the fragment component implements them through this. */
interface SettingsInjector : LayoutFragmentInjector, SettingsFragmentInjector

/** Gives the Settings screen and its theme dialog what they inject, from the activity's component. */
class SettingsFragmentInjection(private val activityComponent: ActivityComponent) : SettingsInjector {

    override fun inject(fragment: SettingsFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
        fragment.systemBarsController = activityComponent.systemBarsProvider.get()
        fragment.userConsentViewDelegate = activityComponent.appComponent.accountComponent.userConsentViewDelegate
    }

    override fun inject(dialog: AppThemeSelectionDialog) {
        dialog.imageLoader = activityComponent.imageLoader()
    }
}
