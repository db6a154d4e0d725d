/*
 * Lazily builds a view binding from the fragment's current view and caches it until the fragment
 * is destroyed, when a DestroyObserver added at construction clears it. getValue reuses the cache
 * only while its root is still the fragment's view, and otherwise rebuilds it; exceptions while
 * rebuilding are logged, not thrown.
 */
package app.concurrent

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import app.dispatch.LogHelper
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View binding Delegate to create view binding for a Fragment.
 *
 * See [ViewBindingDelegate] for the class used for ViewGroups.
 *
 * Usage:
 *
 * class MyFragment : Fragment() {
 *     private val binding by fragmentViewBinding(MyFragmentBinding::inflate)
 * }
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(DestroyObserver { binding = null })
    }

    @Suppress("TooGenericExceptionCaught")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val binding = binding
        // A recreated fragment view no longer matches the cached root, so the stale binding is
        // replaced rather than returned.
        if (binding != null && thisRef.view == binding.root) return binding

        return runCatching {
            // Reading viewLifecycleOwner throws when the fragment has no view; runCatching turns
            // that into the logged failure below.
            val fragmentViewLifecycleOwner = fragment.viewLifecycleOwner
            if (fragmentViewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                viewBindingFactory(thisRef.requireView()).also { this.binding = it }
            } else {
                LogHelper.error(this@FragmentViewBindingDelegate) {
                    "Attempting to access view binding while fragment view lifecycle " +
                            "owner is not in INITIALIZED state; fragment: $fragment"
                }
                null
            }
        }.onFailure { exception ->
            LogHelper.error(this, exception) {
                "Failed to retrieve view binding; fragment: $fragment"
            }
        }.getOrNull() as T
    }
}
