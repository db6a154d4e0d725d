/*
 * Opens a MyBooksSectionFragment with FragmentArgs(0, 0, 0, 0) transition info. It also loads,
 * from SQLite, every transport context that at least one event refers to, and maps the rows to
 * BackendContext objects through TransportContextMapper.
 */
package app.screen

import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.FragmentFactory
import app.mybooks.MyBooksSectionFragment
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import contexts.BackendContext
import persistence.CursorHelper

class TransportContextsScreen :
    FragmentCallback<MyBooksSectionFragment>,
    CursorHelper.SqlFunction<SQLiteDatabase, List<BackendContext>> {
    override fun invoke(it: FragmentFactory): MyBooksSectionFragment {
        val args = FragmentArgs(0, 0, 0, 0)
        val fragment = MyBooksSectionFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }

    override fun apply(db: SQLiteDatabase): List<BackendContext> {
        // Joining on e.context_id = t._id drops contexts without events. DISTINCT over rows that
        // include _id leaves each context once even when many events share it. The selected column
        // order must match the indices TransportContextMapper reads, and the argument array is
        // empty because the SQL has no placeholders.
        val cursor =
            db.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras " +
                    "FROM transport_contexts AS t, events AS e " +
                    "WHERE e.context_id = t._id",
                arrayOf<String>(),
            )
        // Each call maps the cursor with a new TransportContextMapper instance.
        return CursorHelper.query(cursor, TransportContextMapper())
    }
}
