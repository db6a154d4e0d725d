package app.report

/** The reader's emitter: turns its report source's drafts into reports for the broker's receivers. */
interface ReportEmitter {
    fun init()
}
