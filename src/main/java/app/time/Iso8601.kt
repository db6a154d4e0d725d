package app.time

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.Year

/**
 * True for the ISO 8601 date forms a manifest may use: "2024", "2024-05", "2024-05-17" and a date
 * with a time, with or without a zone offset ("2024-05-17T10:00:00Z").
 */
fun isValidISO8601Date(value: String): Boolean {
    val parsers = listOf<(String) -> Any>(
        { Year.parse(it) }, { YearMonth.parse(it) }, { LocalDate.parse(it) },
        { LocalDateTime.parse(it) }, { OffsetDateTime.parse(it) },
    )
    return parsers.any { parse -> runCatching { parse(value) }.isSuccess }
}

/**
 * Milliseconds of an ISO 8601 duration already checked by the validator ("PT1H30M", "PT1.5S",
 * "P1D"); a year counts 365 days, a month 30 days, a week 7 days.
 */
fun parseISO8601DurationMillis(value: String): Double {
    val match = Regex("^P(?:([\\d.]+)Y)?(?:([\\d.]+)M)?(?:([\\d.]+)W)?(?:([\\d.]+)D)?(?:T(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?)?$")
        .matchEntire(value) ?: throw IllegalArgumentException("Invalid ISO 8601 duration: $value")
    val day = 86_400_000.0
    val unitsMillis = doubleArrayOf(365 * day, 30 * day, 7 * day, day, 3_600_000.0, 60_000.0, 1_000.0)
    var total = 0.0
    for (i in unitsMillis.indices) {
        match.groupValues[i + 1].takeIf { it.isNotEmpty() }?.let { total += it.toDouble() * unitsMillis[i] }
    }
    return total
}
