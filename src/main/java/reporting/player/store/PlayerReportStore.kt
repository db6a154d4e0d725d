package reporting.player.store

import app.report.ReportListener
import java.util.concurrent.CopyOnWriteArraySet

/** The player broker's receivers: the handlers attached to it, which its emitter reports to. */
class PlayerReportStore {
    val listeners = CopyOnWriteArraySet<ReportListener>()
}
