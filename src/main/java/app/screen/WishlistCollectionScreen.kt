/*
 * Opens the WISHLIST collection through ReleaseCollectionFragment.newInstance. It passes the flag
 * true and FragmentArgs(0, 0, 0, 0), where the favorites and finished screens pass false and
 * FragmentArgs(15).
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import presentation.editable.CollectionType
import presentation.editable.ReleaseCollectionFragment

class WishlistCollectionScreen : FragmentCallback<ReleaseCollectionFragment> {
    override fun invoke(it: FragmentFactory): ReleaseCollectionFragment =
        ReleaseCollectionFragment.newInstance(CollectionType.WISHLIST, true, FragmentArgs(0, 0, 0, 0))
}
