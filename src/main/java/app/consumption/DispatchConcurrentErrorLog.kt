/*
 * A lambda that gives the log line written when setError raises the violation.
 */
package app.consumption

val DispatchConcurrentErrorLog = { "Dispatching concurrent consumption error event" }
