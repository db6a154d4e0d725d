package time

import java.util.concurrent.TimeUnit

/** A release's or a track's stored seconds as the milliseconds the player and the formatters use. */
fun toMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)
