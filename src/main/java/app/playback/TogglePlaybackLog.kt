/*
 * A lambda that yields a fixed log message for playback toggles.
 */
package app.playback

val TOGGLE_LOG = { "Toggling playback" }
