/*
 * Sends the user to the app's default destination whenever a bundle arrives, without reading the
 * bundle.
 */
package account.linking

import android.os.Bundle
import app.screen.DestinationFactory

internal class OnBundleReceived(private val fragment: AccountLinkingFragment) :
    (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        fragment.screenViewModel.router.navigateTo(DestinationFactory.defaultDestination())
    }
}
