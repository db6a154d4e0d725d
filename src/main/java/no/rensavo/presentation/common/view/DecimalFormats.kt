/*
 * Holds one shared number formatter that uses a dot as the decimal separator and has digit
 * grouping turned on.
 */
package no.rensavo.presentation.common.view

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object DecimalFormats {

    val decimalFormat = (NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat).apply {
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        // Grouping symbols come from the default locale, and a dot is swapped for a comma so it
        // cannot clash with the decimal dot.
        if (symbols.groupingSeparator == '.') symbols.groupingSeparator = ','
        decimalFormatSymbols = symbols
        isGroupingUsed = true
    }

}
