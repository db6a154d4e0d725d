package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.DependencyContainer
import components.FirebaseModule
import presentation.editable.CollectionType
import presentation.editable.ReleaseCollectionFragment

class FavoriteCollectionScreen :
    FragmentCallback<ReleaseCollectionFragment>,
    FirebaseModule {
    /**
     * Opens the FAVORITE collection with the flag false, the same flag as the finished screen and
     * the opposite of the wishlist screen.
     */
    override fun invoke(it: FragmentFactory): ReleaseCollectionFragment =
        ReleaseCollectionFragment.newInstance(CollectionType.FAVORITES, false, FragmentArgs(15))

    override fun create(container: DependencyContainer): Any? = FirebaseSessionsRegistrar.b(container)
}
