package app.reader

/** The controller a report broker starts (its emitter behind it). */
interface ReaderController {
    fun start()
}
