package app.fragment.autoclear

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Adds the pairs to the fragment's arguments and returns the fragment, for chained calls. */
fun <T : Fragment> T.putBundleArgs(vararg args: Pair<String, Any?>): T {
    arguments?.putAll(bundleOf(*args)) ?: run { arguments = bundleOf(*args) }
    return this
}
