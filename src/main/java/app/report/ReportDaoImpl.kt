/*
 * Stores and reads consumption reports and their per-report retry counts through Room. Every write
 * goes through write, which compiles one SQL statement, binds its parameters and runs it inside
 * CoroutinesRoom.execute with the transaction flag set. The two finders instead run a cursor query
 * with the flag off and map rows into entities. insertDispatchRecord's binding list and
 * findReports' cursor indexes share one column order.
 */
package app.report

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import report.DispatchInfoEntity
import report.ReportEntity

/**
 * ReportDao over the report dispatcher database's `report` and `dispatch_info` tables. Each call runs
 * off the caller's thread in a transaction; values are bound as statement parameters.
 */
class ReportDaoImpl(private val db: RoomDatabase) : ReportDao {

    /**
     * bind fills the ? placeholders, counted from 1, and run executes the statement; whatever run
     * returns, a row count or a row id, becomes the call's result.
     */
    private suspend fun <R> write(sql: String, bind: (SupportSQLiteStatement) -> Unit, run: (SupportSQLiteStatement) -> R): R =
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement(sql)
            try {
                bind(statement)
                run(statement)
            } finally {
                // Closed whether bind or run returned or threw.
                statement.close()
            }
        })

    /**
     * Returns the number of rows removed, 0 when no report has this id.
     */
    override suspend fun deleteReport(reportId: String): Int =
        write("DELETE FROM `report` WHERE `report_id` = ?", { it.bindString(1, reportId) }) { it.executeUpdateDelete() }

    /**
     * dispatch_info rows are matched on their report_id column.
     */
    override suspend fun deleteDispatchInfo(dispatchId: String): Int =
        write("DELETE FROM `dispatch_info` WHERE `report_id` = ?", { it.bindString(1, dispatchId) }) { it.executeUpdateDelete() }

    /**
     * A new row starts at retry_attempt 0; OR IGNORE leaves a conflicting row and its count as
     * they were.
     */
    override suspend fun insertDispatchInfo(dispatchId: String): Long =
        write("INSERT OR IGNORE INTO `dispatch_info` (`report_id`,`retry_attempt`) VALUES (?,0)", { it.bindString(1, dispatchId) }) {
            it.executeInsert()
        }

    override suspend fun updateDispatchInfo(dispatchId: String, lastRejected: Int): Int =
        write("UPDATE `dispatch_info` SET `retry_attempt` = ? WHERE `report_id` = ?", {
            // lastRejected becomes the stored retry_attempt; the call returns 0 when no row has
            // this id.
            it.bindLong(1, lastRejected.toLong())
            it.bindString(2, dispatchId)
        }) { it.executeUpdateDelete() }

    /**
     * OR REPLACE swaps out a conflicting row, so the entity's retry count wins over the stored
     * one.
     */
    override suspend fun saveDispatchInfo(dispatchInfo: DispatchInfoEntity): Any =
        write("INSERT OR REPLACE INTO `dispatch_info` (`report_id`,`retry_attempt`) VALUES (?,?)", {
            it.bindString(1, dispatchInfo.reportId)
            it.bindLong(2, dispatchInfo.retryAttempt.toLong())
        }) { it.executeInsert() }

    override suspend fun insertDispatchRecord(reportEntity: ReportEntity): Any =
        write(
            "INSERT OR REPLACE INTO `report` (`report_id`,`action`,`version`,`time`,`user_id`,`device_id`,`offline`," +
                "`entity_type`,`entity_id`,`sent_time`,`preview`,`shop`,`speed`,`start_position`,`stop_position`,`total_len`," +
                "`reader_position_ratio`,`reader_position_selector`,`time_consumed`,`context`,`is_terminal`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            { s ->
                val r = reportEntity
                // Each value's position must match the column list above: index i binds
                // placeholder i + 1, so reportId is 1 and isTerminal is 21.
                val values = listOf<Any?>(
                    r.reportId, r.action, r.version, r.time, r.userId, r.deviceId, r.offline, r.entityType, r.entityId,
                    r.sentTime, r.preview, r.shop, r.speed, r.startPosition, r.stopPosition, r.totalLen,
                    r.readerPositionRatio, r.readerPositionSelector, r.timeConsumed, r.context, r.isTerminal,
                )
                values.forEachIndexed { i, v ->
                    when (v) {
                        // Float is tested before Number, so a speed of 1.5 is bound as 1.5 rather
                        // than truncated to 1; Booleans are stored as 1 or 0.
                        null -> s.bindNull(i + 1)
                        is String -> s.bindString(i + 1, v)
                        is Boolean -> s.bindLong(i + 1, if (v) 1L else 0L)
                        is Float -> s.bindDouble(i + 1, v.toDouble())
                        is Number -> s.bindLong(i + 1, v.toLong())
                    }
                }
            },
        ) { it.executeInsert() }

    override suspend fun findDispatchInfo(dispatchId: String): DispatchInfoEntity? =
        CoroutinesRoom.execute(db, false, null, Callable {
            // use closes the cursor; only the first matching row is read.
            db.query("SELECT `report_id`, `retry_attempt` FROM `dispatch_info` WHERE `report_id` = ?", arrayOf(dispatchId)).use { c ->
                if (c.moveToFirst()) DispatchInfoEntity(c.getString(0), c.getInt(1)) else null
            }
        })

    override suspend fun findReports(): List<ReportEntity> =
        CoroutinesRoom.execute(db, false, null, Callable {
            // Cursor indexes 0 to 20 below follow this select list, which names the columns in the
            // same order as the insert.
            db.query("SELECT `report_id`, `action`, `version`, `time`, `user_id`, `device_id`, `offline`, `entity_type`, " +
                "`entity_id`, `sent_time`, `preview`, `shop`, `speed`, `start_position`, `stop_position`, `total_len`, " +
                "`reader_position_ratio`, `reader_position_selector`, `time_consumed`, `context`, `is_terminal` " +
                "FROM `report` ORDER BY `sent_time`", arrayOf<Any>()).use { c ->
                fun <T> opt(i: Int, get: (Int) -> T): T? = if (c.isNull(i)) null else get(i)
                buildList {
                    // Nullable columns go through opt, which yields null for SQL NULL; columns 6,
                    // 10 and 20 become Booleans by comparing with 0.
                    while (c.moveToNext()) add(ReportEntity(
                        c.getString(0), c.getString(1), c.getInt(2), c.getLong(3), c.getString(4), opt(5, c::getString),
                        c.getInt(6) != 0, c.getString(7), c.getString(8), c.getLong(9), opt(10) { c.getInt(it) != 0 },
                        opt(11, c::getString), opt(12, c::getFloat), opt(13, c::getInt), opt(14, c::getInt), opt(15, c::getInt),
                        opt(16, c::getFloat), opt(17, c::getString), opt(18, c::getInt), opt(19, c::getString),
                        opt(20) { c.getInt(it) != 0 },
                    ))
                }
            }
        })
}
