/*
 * Lambda supplying the log message for a general annotations-parsing error.
 */
package reader.telnetro

internal val ParseAnnotationsErrorMessage = { -> "Unable to parse annotations" }
