/*
 * Collects a SavedStateHandle, then builds a ViewModelComponent from it and the two constructor
 * objects.
 */
package component

import androidx.lifecycle.SavedStateHandle
import app.di.ApplicationComponent
import app.di.ComponentBuilder

/** Builds a view-model component for one view model, with its SavedStateHandle. */
class ConformanceProfile(
    val appComponent: ApplicationComponent,
    val activityModule: ComponentBuilder,
) {
    private var savedStateHandle: SavedStateHandle? = null

    fun savedStateHandle(handle: SavedStateHandle): ConformanceProfile = apply { savedStateHandle = handle }

    /**
     * Throws IllegalStateException if savedStateHandle was not called first.
     */
    fun build(): ViewModelComponent =
        ViewModelComponent(appComponent, activityModule, checkNotNull(savedStateHandle))
}
