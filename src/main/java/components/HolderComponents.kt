package components

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.di.ApplicationComponent
import app.di.BaseApplication
import app.di.ComponentBuilder

/**
 * The activity-retained part of an activity's components: it lives in a view model of the
 * activity's store, so it survives configuration changes.
 */
class HolderComponents(activity: ComponentActivity) {
    @JvmField
    val storeOwner: ComponentActivity = activity

    @JvmField
    val owner: ApplicationComponent = (activity.application as BaseApplication).component

    /** The retained component, created with the holder view model. */
    class HolderViewModel(@JvmField val component: ComponentBuilder) : ViewModel() {
        @JvmField
        val holder: ViewModelHolder = ViewModelHolder()
    }
}
