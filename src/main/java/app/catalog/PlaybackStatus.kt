/*
 * Enum of playback statuses: active, inactive, or stopped by an error.
 */
package app.catalog

enum class PlaybackStatus { ACTIVE, INACTIVE, ERROR }
