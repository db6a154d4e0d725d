package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import args.FragmentArgs
import bookshelf2.BookshelfFragment
import comparison.ComparableUtils

/**
 * invoke casts bookshelfId to String. The minifier had merged a provider part into this class (a
 * get() building an accounts.AccountRequestEventMapper from a Context held in the same field);
 * nothing calls it, and that part is the library's own and is left to it.
 */
class BookshelfScreen(@JvmField val bookshelfId: Any) :
    FragmentCallback<BookshelfFragment> {
    override fun invoke(it: FragmentFactory): BookshelfFragment {
        val id = bookshelfId as String
        val args = FragmentArgs(15)
        val fragment = BookshelfFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        ServiceBundleHelper.putBundleArgs(fragment, Pair("bookshelf_id", id))
        return fragment
    }
}
