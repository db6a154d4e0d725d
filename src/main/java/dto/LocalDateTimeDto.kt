/*
 * Wraps a single date with time of day, with no zone or offset, as a value.
 */
package dto

import java.time.LocalDateTime

data class LocalDateTimeDto(
    val dateTime: LocalDateTime
)
