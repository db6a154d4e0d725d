/*
 * A lambda that gives the log line written when resetError clears the violation.
 */
package app.consumption

val ResetConcurrentErrorLog = { "Resetting concurrent consumption error event" }
