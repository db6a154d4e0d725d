package no.rensavo.sdk.android.report.dispatcher.data.db

import I1.q_2
import app.report.ReportDao

/**
 * Room generates the implementation. reportDao gives access to the stored reports.
 */
abstract class DispatcherDatabase : q_2() {
    abstract fun reportDao(): ReportDao
}
