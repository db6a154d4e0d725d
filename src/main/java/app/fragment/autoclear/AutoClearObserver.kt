/*
 * Nulls the holder's value when the observed view lifecycle is destroyed, so reads fail until it
 * is set again.
 */
package app.fragment.autoclear

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AutoClearObserver<T : Any>(private val holder: AutoClearedValue<T>) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        holder.value = null
    }
}
