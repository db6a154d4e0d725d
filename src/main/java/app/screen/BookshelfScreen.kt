package app.screen

import accounts.AccountRequestEventMapper
import android.content.Context
import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import args.FragmentArgs
import bookshelf2.BookshelfFragment
import comparison.ComparableUtils
import functional.ValueSource

/**
 * bookshelfId has two roles: invoke casts it to String and get casts it to Context. An instance
 * works only for the path whose type it holds.
 */
class BookshelfScreen(@JvmField val bookshelfId: Any) :
    FragmentCallback<BookshelfFragment>,
    ValueSource<AccountRequestEventMapper> {
    override fun invoke(it: FragmentFactory): BookshelfFragment {
        val id = bookshelfId as String
        val args = FragmentArgs(15)
        val fragment = BookshelfFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        ServiceBundleHelper.putBundleArgs(fragment, Pair("bookshelf_id", id))
        return fragment
    }

    override fun get(): AccountRequestEventMapper = AccountRequestEventMapper(bookshelfId as Context)
}
