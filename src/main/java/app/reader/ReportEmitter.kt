package app.reader

/** Turns a report source's drafts into reports for the broker's receivers, once started. */
interface ReportEmitter {
    fun start()
}
