package components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.ApplicationComponent
import app.di.ComponentBuilder

/** Creates the holder view model with a new activity-retained component. */
class HolderViewModelFactory(private val owner: ApplicationComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HolderComponents.HolderViewModel(ComponentBuilder(owner)) as T
}
