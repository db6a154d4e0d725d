package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import presentation.externalcatalog.ExternalCatalogFragment

/**
 * The minifier had merged parts of the Firebase libraries into this class (an event's UTF-8
 * payload encoder, a Firebase Sessions component factory and a value source); those are the
 * libraries' own and are left to them.
 */
class ProtoEncoderScreen :
    FragmentCallback<ExternalCatalogFragment> {
    /**
     * Builds an ExternalCatalogFragment with transition info from FragmentArgs(15) and no other
     * arguments.
     */
    override fun invoke(it: FragmentFactory): ExternalCatalogFragment {
        val args = FragmentArgs(15)
        val fragment = ExternalCatalogFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }
}
