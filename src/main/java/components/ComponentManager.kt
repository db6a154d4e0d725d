/*
 * Lazily builds one ActivityComponent per manager, from the retained component held in the
 * activity's ViewModelStore.
 */
package components

import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.root.InjectableRootActivity
import modules.SystemBarsModule

/** Creates the activity's component once, from the application and activity-retained components. */
class ComponentManager(private val activity: InjectableRootActivity) {
    @JvmField
    val components: HolderComponents = HolderComponents(activity)

    @Volatile
    private var component: ActivityComponent? = null

    /**
     * Double-checked locking: the volatile field is read once without the lock and again inside
     * synchronized, so concurrent first calls build only one ActivityComponent.
     */
    fun getComponent(): Any = component ?: synchronized(this) {
        component ?: run {
            val retained = ViewModelProvider(components.storeOwner, HolderViewModelFactory(components.owner))
                .get(HolderComponents.HolderViewModel::class.java).component
            ActivityComponent(components.owner, retained, SystemBarsModule(), activity).also { component = it }
        }
    }
}
