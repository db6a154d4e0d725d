/*
 * Turns counts of seconds or milliseconds into localized duration text, either as clock-style
 * strings from resources or as ICU measure lists. The scaled methods first divide the time by a
 * speed factor. They then split it into hours, minutes and seconds and pass these to
 * formatHoursMinutesSeconds, which leaves out the hour field when it is zero. Negative parts are
 * clamped to zero by a private helper.
 */
package app.format

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import no.rensavo.R
import java.util.Locale
import java.util.concurrent.TimeUnit

class DurationFormatter constructor(private val context: Context) {

  fun formatScaledSeconds(seconds: Int, speed: Float): String {
    // Truncates after dividing, e.g. 5400 seconds at speed 1.5 gives 3600, which splits into 1
    // hour, 0 minutes, 0 seconds.
    val scaledSeconds = (seconds / speed).toInt()
    val hours = (scaledSeconds / 3600).nonNegative()
    val minutes = (scaledSeconds % 3600 / 60).nonNegative()
    val secs = (scaledSeconds % 60).nonNegative()
    return formatHoursMinutesSeconds(hours, minutes, secs)
  }

  fun formatScaledMillis(time: Long, speed: Float): String {
    // Scales the milliseconds and then drops the partial second, e.g. 90500 ms at speed 1.0
    // becomes 90 seconds, shown as 1 minute 30 seconds.
    val scaledSeconds = TimeUnit.MILLISECONDS.toSeconds((time / speed).toLong()).toInt()
    val hours = (scaledSeconds / 3600).nonNegative()
    val minutes = (scaledSeconds % 3600 / 60).nonNegative()
    val secs = (scaledSeconds % 60).nonNegative()
    return formatHoursMinutesSeconds(hours, minutes, secs)
  }

  fun formatShortDuration(seconds: Int): String {
    val minutes = (seconds / 60).nonNegative()
    val secs = (seconds % 60).nonNegative()

    // Shows only whole minutes once there is at least one, e.g. 125 seconds gives 2 minutes and
    // drops the remaining 5 seconds.
    return if (minutes > 0) {
      context.getString(R.string.time_minutes_short, minutes)
    } else {
      context.getString(R.string.time_seconds_short, secs)
    }
  }

  fun formatLongDuration(seconds: Int, formatWidth: MeasureFormat.FormatWidth): String {
    val hours = (seconds / 3_600).nonNegative()
    val min = minutesPart(seconds)
    val sec = (seconds % 60).nonNegative()

    val measures = mutableListOf<Measure>()

    if (hours > 0) {
      measures.add(Measure(hours, MeasureUnit.HOUR))
    }

    if (min > 0) {
      measures.add(Measure(min, MeasureUnit.MINUTE))
    }

    // Seconds are added when nonzero, or when nothing else was added, so an input of 0 still
    // yields one "0 seconds" measure instead of an empty list; 3660 gives just hour and minute.
    if (sec > 0 || (hours == 0 && min == 0)) {
      measures.add(Measure(sec, MeasureUnit.SECOND))
    }

    val formatter = MeasureFormat.getInstance(Locale(context.getString(R.string.locale_jvm)), formatWidth)
    return formatter.formatMeasures(*measures.toTypedArray())
  }

  fun formatHoursMinutesSeconds(hours: Int, minutes: Int, seconds: Int): String {
    return if (hours > 0) {
      context.getString(R.string.time_hour_minute_second, hours, minutes, seconds)
    } else {
      context.getString(R.string.time_minute_second, minutes, seconds)
    }
  }

  private companion object {
    private fun minutesPart(seconds: Int) = (seconds % 3600 / 60).nonNegative()

    /**
     * Negative input such as -30 makes seconds % 60 equal -30, which this turns into 0.
     */
    private fun Int.nonNegative() = if (this < 0) 0 else this
  }
}
