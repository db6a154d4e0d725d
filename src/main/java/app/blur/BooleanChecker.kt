package app.blur

/** Reads an optional flag: only an explicit true counts as true. */
object BooleanChecker {
    @JvmStatic
    fun check(value: Boolean?): Boolean = value == true
}
