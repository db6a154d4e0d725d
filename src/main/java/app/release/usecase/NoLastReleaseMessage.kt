/*
 * Lazily built log message for when no last release type is found.
 */
package app.release.usecase

val NoLastReleaseMessage = { "No last consumed release is available" }
