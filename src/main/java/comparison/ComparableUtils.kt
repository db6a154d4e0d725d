/*
 * Holds two static helpers: a comparison that sorts null before any value, and a helper that
 * stores transition args in a fragment's bundle.
 */
package comparison

import app.fragment.autoclear.putBundleArgs
import presentation.fragment.BaseFragment
import args.FragmentArgs

object ComparableUtils {

    @JvmStatic
    fun <T : Comparable<T>> compareNullsFirst(a: T?, b: T?): Int {
        // The identity check makes two nulls compare equal.
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return a.compareTo(b)
    }

    @JvmStatic
    fun putTransitionInfo(fragment: BaseFragment?, transitionInfo: FragmentArgs) {
        // A null fragment makes this a no-op.
        fragment?.putBundleArgs("transition_info" to transitionInfo)
    }
}
