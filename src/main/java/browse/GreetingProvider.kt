/*
 * Builds the greeting text for the current local time. greetingFor picks a string by the first
 * TimeRanges range that holds the time, falling back to night. It wraps the greeting with the
 * username only when settings.autoUpdate is set and the name is not blank.
 */
package browse

import android.content.Context
import android.util.Range
import no.rensavo.R
import app.settings.ResourceFlags
import java.time.LocalTime

class GreetingProvider(
    val context: Context,
    val settings: ResourceFlags
) {
    fun greetingFor(username: String?): String {
        val time = LocalTime.now()
        val animeGreeting = when {
            TimeRanges.morning.contains(time) -> R.string.feed_greeting_morning
            TimeRanges.midday.contains(time) -> R.string.feed_greeting_midday
            TimeRanges.afternoon.contains(time) -> R.string.feed_greeting_afternoon
            TimeRanges.evening.contains(time) -> R.string.feed_greeting_evening
            else -> R.string.feed_greeting_night
        }.let { context.getString(it) }

        return when {
            settings.autoUpdate && !username.isNullOrBlank() -> context.getString(
                R.string.feed_greeting_with_name,
                animeGreeting,
                username
            )
            else -> animeGreeting
        }
    }

    /**
     * android.util.Range bounds are inclusive. Each range ends one nanosecond before the next
     * starts, so 13:59:59.5 is midday and 14:00 is afternoon. Times from 22:00 through
     * 04:59:59.999999999 fall to night.
     */
    object TimeRanges {
        val morning: Range<LocalTime> = Range.create(LocalTime.of(5, 0), LocalTime.of(10, 59, 59, 999_999_999))
        val midday: Range<LocalTime> = Range.create(LocalTime.of(11, 0), LocalTime.of(13, 59, 59, 999_999_999))
        val afternoon: Range<LocalTime> = Range.create(LocalTime.of(14, 0), LocalTime.of(17, 59, 59, 999_999_999))
        val evening: Range<LocalTime> = Range.create(LocalTime.of(18, 0), LocalTime.of(21, 59, 59, 999_999_999))
    }
}
