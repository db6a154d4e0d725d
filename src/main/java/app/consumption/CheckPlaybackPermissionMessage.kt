/*
 * A lambda that produces the log line for a concurrent playback permission check.
 */
package app.consumption

val CheckPlaybackPermissionMessage = { "Checking concurrent playback permission" }
