/*
 * Returns the fragment it was built with, serving as the owner source that StoreOwnerProvider
 * wraps.
 */
package release.details

import kotlin.jvm.internal.Lambda

class FragmentOwnerProvider(
    @JvmField val fragment: ReleaseDetailsFragment2
) : Lambda<ReleaseDetailsFragment2>(0), Function0<ReleaseDetailsFragment2> {

    override fun invoke(): ReleaseDetailsFragment2 {
        return fragment
    }
}
