package app.reader.progress

/** Told each time TickTimer's interval passes, with the interval in seconds. */
fun interface PeriodicUpdateHandler {
    fun invoke(elapsedSeconds: Int)
}
