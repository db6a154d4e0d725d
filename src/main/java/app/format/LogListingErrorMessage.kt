/*
 * Supplies a fixed message for when listing log files fails.
 */
package app.format

internal val LogListingErrorMessage: () -> String = { "Unable to perform log files listing" }
