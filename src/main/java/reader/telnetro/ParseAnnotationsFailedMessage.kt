/*
 * Lambda supplying the log message for a failed annotations parse.
 */
package reader.telnetro

internal val ParseAnnotationsFailedMessage = { -> "Unable to parse annotations" }
