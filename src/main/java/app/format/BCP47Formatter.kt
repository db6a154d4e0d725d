package app.format

import java.math.BigDecimal

/** Formats numbers for validation messages the same in every locale: 3600.0 as "3600", 3601.5 as "3601.5". */
object BCP47Formatter {
    fun format(value: Double): String = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
}
