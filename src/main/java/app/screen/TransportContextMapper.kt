/*
 * Acts as a login screen callback and as a cursor row mapper. apply reads each row as _id,
 * backend_name, priority and extras, the column order selected by TransportContextsScreen, and
 * builds BackendContext objects. Column 0 is never read. isLowPriority sorts numeric priority
 * codes into two groups.
 */
package app.screen

import android.database.Cursor
import android.util.Base64
import androidx.fragment.app.FragmentFactory
import app.login.LoginFragment2
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import contexts.BackendContext
import mapping.PriorityMapper
import persistence.CursorHelper

class TransportContextMapper :
    FragmentCallback<LoginFragment2>,
    CursorHelper.SqlFunction<Cursor, List<BackendContext>> {
    override fun invoke(it: FragmentFactory): LoginFragment2 {
        val args = FragmentArgs(14)
        val fragment = LoginFragment2()
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }

    override fun apply(c: Cursor): List<BackendContext> {
        val result = ArrayList<BackendContext>()
        // The loop starts before the first row, so an empty cursor yields an empty list. Rows are
        // appended in cursor order.
        while (c.moveToNext()) {
            // A null backend_name ends the whole mapping with an exception, and rows already read
            // are discarded.
            val backendName = c.getString(1) ?: throw NullPointerException("Null backendName")
            // The stored integer code is converted by PriorityMapper.fromCode, so unknown codes
            // behave however that mapper handles them.
            val priority = PriorityMapper.fromCode(c.getInt(2))
            val extrasEncoded = c.getString(3)
            // A null extras column stays null. Otherwise it is decoded with Base64.DEFAULT, and
            // malformed text throws IllegalArgumentException.
            val extras = extrasEncoded?.let { Base64.decode(it, Base64.DEFAULT) }
            result.add(BackendContext(backendName, extras, priority))
        }
        return result
    }

    companion object {
        // Codes 1 to 3 give false, 4 and 5 give true; any other code throws.
        @JvmStatic
        fun isLowPriority(priority: Int): Boolean = when (priority) {
            1, 2, 3 -> false
            4 -> true
            5 -> true
            else -> throw NullPointerException()
        }
    }
}
