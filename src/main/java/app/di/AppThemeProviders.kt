package app.di

import app.session.AppThemeStore
import java.util.WeakHashMap

private val appThemeStores = WeakHashMap<ApplicationComponent, AppThemeStore>()

/**
 * The app's one theme store: Settings writes the theme the user picks, RootActivity follows it
 * (NightModeUpdater). One instance, so the change reaches the activity at once.
 */
val ApplicationComponent.appThemeStore: AppThemeStore
    get() = synchronized(appThemeStores) { appThemeStores.getOrPut(this) { AppThemeStore(application) } }
