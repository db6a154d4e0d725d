package app.log

/** A log handler that replaces the loggers; the router refuses one when it is installed. */
internal class ManifestEntry
