/*
 * Creates a MyBooksExpandedFragment with transition info built from FragmentArgs(0, 0, 0, 0). It
 * passes no bundle arguments and does not use the FragmentFactory parameter.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import app.mybooks.MyBooksExpandedFragment
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils

class DefaultScreenFactory : FragmentCallback<MyBooksExpandedFragment> {
    override fun invoke(it: FragmentFactory): MyBooksExpandedFragment {
        val args = FragmentArgs(0, 0, 0, 0)
        val fragment = MyBooksExpandedFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }
}
