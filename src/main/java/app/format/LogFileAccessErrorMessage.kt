/*
 * Supplies a fixed message for when a log file cannot be accessed.
 */
package app.format

internal val LogFileAccessErrorMessage: () -> String = { "Unable to access log file" }
