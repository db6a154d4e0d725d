/*
 * Wraps the player engine; showError reaches the media session through it.
 */
package app.playback

import engine.PlayerEngine

data class MediaSessionProvider(val playerEngine: PlayerEngine)
