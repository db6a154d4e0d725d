package app.di

import app.nav.HomeNavigatorFactory
import dagger.internal.Provider

/** The factory of RootActivity's navigator (stateless: one per request). */
val NavigationComponent.navigatorFactoryProvider: Provider<HomeNavigatorFactory>
    get() = Provider<HomeNavigatorFactory> { ActivityNavigatorFactory() }
