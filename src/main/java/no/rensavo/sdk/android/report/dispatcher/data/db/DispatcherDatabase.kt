/*
 * Room database exposing the report DAO, whose implementation Room generates.
 */
package no.rensavo.sdk.android.report.dispatcher.data.db

import androidx.room.RoomDatabase
import app.report.ReportDao

abstract class DispatcherDatabase : RoomDatabase() {
    abstract fun reportDao(): ReportDao
}
