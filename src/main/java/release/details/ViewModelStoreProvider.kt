/*
 * Returns the ViewModelStore of the owner held by the lazy, resolving it on each call; a value
 * that is not a ViewModelStoreOwner fails the cast.
 */
package release.details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    @JvmField val storeOwnerProvider: Lazy<*>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return (storeOwnerProvider.value as ViewModelStoreOwner).viewModelStore
    }
}
