/*
 * Gives two unrelated entry points. invoke opens an AccountLinkingFragment with FragmentArgs(15)
 * transition info. The static invokeWith builds a ListTransform from source, applies it to items
 * and returns the result as Any?.
 */
package app.screen

import account.linking.AccountLinkingFragment
import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import lists.ListScope
import lists.ListTransform

class ListTransformScreen : FragmentCallback<AccountLinkingFragment> {
    /**
     * invokeWith needs no ListTransformScreen instance and constructs a new ListTransform on every
     * call.
     */
    companion object {
        // scope is only required to be non-null; the transform is built from source.
        @JvmStatic
        fun invokeWith(
            scope: ListScope,
            source: ListScope,
            items: List<*>,
        ): Any? = ListTransform(source).invoke(items)
    }

    override fun invoke(it: FragmentFactory): AccountLinkingFragment {
        val args = FragmentArgs(15)
        val fragment = AccountLinkingFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }
}
