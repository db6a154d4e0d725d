/*
 * Lazily built log message for skipping the sync while playback or reading runs.
 */
package app.release.usecase

val SkippingSubmissionMessage = { "Playback or reader is active, skipping submission" }
