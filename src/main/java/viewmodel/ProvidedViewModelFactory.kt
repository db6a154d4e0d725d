package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import component.ConformanceProfile

/**
 * Creates the app's view models through a new view-model component, with a SavedStateHandle from
 * the creation extras; view models the component does not know go to [delegate].
 */
class ProvidedViewModelFactory(
    private val providers: Map<String, Boolean>,
    private val delegate: ViewModelProvider.Factory,
    private val owner: ConformanceProfile,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val handle: SavedStateHandle = extras.createSavedStateHandle()
        @Suppress("UNCHECKED_CAST")
        return owner.savedStateHandle(handle).build().create(modelClass) as T?
            ?: delegate.create(modelClass, extras)
    }
}
