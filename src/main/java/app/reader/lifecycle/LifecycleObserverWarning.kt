/*
 * Deferred log message for when no lifecycle is available to observe.
 */
package app.reader.lifecycle

internal val LifecycleObserverWarning = { "Can't add lifecycle observer - lifecycle is null" }
