package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import presentation.editable.CollectionType
import presentation.editable.ReleaseCollectionFragment

/**
 * The minifier had merged a Firebase Sessions component factory (FirebaseSessionsRegistrar's
 * lambda) into this class; that part is the library's own and is left to it.
 */
class FavoriteCollectionScreen :
    FragmentCallback<ReleaseCollectionFragment> {
    /**
     * Opens the FAVORITES collection with the flag false, the same flag as the finished screen and
     * the opposite of the wishlist screen.
     */
    override fun invoke(it: FragmentFactory): ReleaseCollectionFragment =
        ReleaseCollectionFragment.newInstance(CollectionType.FAVORITES, false, FragmentArgs(15))
}
