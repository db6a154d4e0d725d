/*
 * Provides a reusable lazy log-message lambda that always yields the text Detached.
 */
package app.image

val DetachedLogMessage: () -> Any = { "Detached" }
