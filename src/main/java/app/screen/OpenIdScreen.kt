/*
 * Opens a WebAuthFragment. The three strings go into one putBundleArgs call under "request_url",
 * "openid_handle" and "redirect_pattern". Transition info from FragmentArgs(14) is attached
 * afterwards, where most screens here use 15.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.login.WebAuthFragment
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils

class OpenIdScreen(
    @JvmField val requestUrl: String,
    @JvmField val openIdHandle: String,
    @JvmField val redirectPattern: String,
) : FragmentCallback<WebAuthFragment> {
    override fun invoke(it: FragmentFactory): WebAuthFragment {
        val args = FragmentArgs(14)
        val fragment = WebAuthFragment()
        ServiceBundleHelper.putBundleArgs(
            fragment,
            Pair("request_url", requestUrl),
            Pair("openid_handle", openIdHandle),
            Pair("redirect_pattern", redirectPattern),
        )
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }
}
