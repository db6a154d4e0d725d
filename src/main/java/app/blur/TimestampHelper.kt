/*
 * Exposes getCurrentValue, read from Z4_2.b, plus two static helpers. One returns a
 * CompletableDeferred that is already completed with null. The other formats an OffsetDateTime as
 * a UTC local date-time.
 */
package app.blur

import kotlinx.coroutines.CompletableDeferred
import app.dispatch.ValueProvider
import app.touch.TouchView
import com.google.android.gms.internal.measurement.Y4_2
import com.google.android.gms.internal.measurement.Z4_2
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

open class TimestampHelper : ValueProvider {
    override fun getCurrentValue(): Any? {
        return (Z4_2.b.get() as Y4_2).a()
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onScroll(view: TouchView, deltaX: Float, deltaY: Float) {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun createEmptyLiveData(): CompletableDeferred<Any?> {
            // The deferred is completed at creation, so await() returns null immediately.
            return CompletableDeferred<Any?>().also { it.complete(null) }
        }

        // Format in UTC (strip local offset)
        @JvmStatic
        fun formatIsoUtc(time: OffsetDateTime): String {
            // Moves to the same instant in UTC, then drops the offset; 14:30 at +02:00 comes out
            // as 12:30 with no zone suffix.
            return time.withOffsetSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        }
    }
}
