/*
 * A shared exception handler that takes any exception and does nothing.
 */
package app.format

internal val ExceptionIgnoreAction: (Exception) -> Unit = {}
