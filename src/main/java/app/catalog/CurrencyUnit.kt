/*
 * Declares the currency units as an enum of two named constants.
 */
package app.catalog

enum class CurrencyUnit { XCR, UNKNOWN }
