/*
 * Formats dates and times as text, using patterns and a locale tag read from string resources and
 * the device's default time zone. Each of the three formatters is built lazily on first use, so a
 * resource is only read when its format is first requested.
 */
package app.format

import android.content.Context
import androidx.annotation.StringRes
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import no.rensavo.R

class DateFormatter constructor(context: Context) {

  private val dateFormat =
    lazy { createFormatter(context, R.string.time_year_month_short_day) }
  private val timeFormat =
    lazy { createFormatter(context, R.string.time_hour_minute) }
  private val zonedFormat =
    lazy { createFormatter(context, R.string.time_year_month_short_day_hour_minute) }

  private fun createFormatter(context: Context, @StringRes stringResource: Int): DateTimeFormatter {
    return DateTimeFormatter.ofPattern(
      context.getString(stringResource),
      Locale(context.getString(R.string.locale_jvm))
    ).withZone(ZoneId.systemDefault())
  }

  /**
   * A null input gives null instead of a formatted string; the same rule holds for both methods
   * below.
   */
  fun formatDate(date: LocalDate?): String? = date?.format(dateFormat.value)
  fun formatTime(time: OffsetDateTime?): String? = time?.format(timeFormat.value)
  fun formatDateTime(time: OffsetDateTime?): String? = time?.format(zonedFormat.value)
}
