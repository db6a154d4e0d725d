package app.di

import app.root.RootActivityInjector
import dagger.hilt.internal.GeneratedComponent
import no.rensavo.presentation.RootActivity
import viewmodel.ViewModelFactorySupport

/**
 * What an activity component gives: the view-model factory parts, the activity's injection and the
 * builder of its fragments' components.
 */
abstract class BaseActivityComponent : GeneratedComponent, RootActivityInjector,
    ViewModelFactorySupport.FactoryEntryPoint {

    abstract fun createFeatureToggles(): ViewModelFactorySupport.FactoryComponent

    abstract fun setupNavigation(activity: RootActivity)

    abstract fun createActivityComponent(): ChildComponentBuilder

    override fun getFactory(): ViewModelFactorySupport.FactoryComponent = createFeatureToggles()

    override fun inject(activity: RootActivity) = setupNavigation(activity)
}
