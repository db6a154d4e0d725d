package time

import java.util.concurrent.TimeUnit

/**
 * Conversions between the app's whole seconds/minutes and the engine's milliseconds.
 */
object TimeUnits {

    @JvmStatic
    fun secondsToMillis(seconds: Int): Long = TimeUnit.SECONDS.toMillis(seconds.toLong())
}

fun Int.minutesToMillis(): Long = TimeUnit.MINUTES.toMillis(toLong())
