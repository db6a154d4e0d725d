/*
 * Wraps a single calendar date, with no time of day, as a value.
 */
package dto

import java.time.LocalDate

data class LocalDateDto(
    val date: LocalDate
)
