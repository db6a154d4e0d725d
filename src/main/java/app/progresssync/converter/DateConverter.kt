package app.progresssync.converter

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

/** Stores a time as epoch milliseconds and reads it back in the device's default zone. */
class DateConverter {
    fun fromOffsetDateTime(value: OffsetDateTime?): Long? = toTimestamp(value)

    fun toOffsetDateTime(value: Long?): OffsetDateTime? =
        value?.let { OffsetDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault()) }

    companion object {
        @JvmStatic
        fun toTimestamp(value: OffsetDateTime?): Long? = value?.toInstant()?.toEpochMilli()
    }
}
