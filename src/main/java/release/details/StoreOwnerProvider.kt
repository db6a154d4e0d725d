/*
 * Exposes the fragment from FragmentOwnerProvider as a ViewModelStoreOwner; the cast throws
 * ClassCastException if that fragment is not one.
 */
package release.details

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreOwnerProvider(
    @JvmField val ownerProvider: FragmentOwnerProvider
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProvider.invoke() as ViewModelStoreOwner
    }
}
