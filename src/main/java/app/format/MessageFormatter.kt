package app.format

/** Builds a log message from its text and the value it is about. */
object MessageFormatter {
    fun format(value: Any?, prefix: String): String = prefix + value
}
