/*
 * Supplies CreationExtras for a view model lookup by resolving the lazy owner on each call, which
 * forces its initialization. Returns the owner's default extras when it implements
 * HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty; a non-ViewModelStoreOwner
 * value fails the cast.
 */
package release.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    @JvmField val storeOwnerProvider: Lazy<*>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val owner = storeOwnerProvider.value as ViewModelStoreOwner
        val factory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        return if (factory != null) factory.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
