package app.fragment.autoclear

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Sets the fragment's arguments from the pairs and returns the fragment, for chained calls. */
fun <T : Fragment> T.putBundleArgs(vararg args: Pair<String, Any?>): T {
    arguments = bundleOf(*args)
    return this
}
