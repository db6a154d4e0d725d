package app.actions

/**
 * Reaches the app's database for PlaybackErrorNotifier's postponed-action role: [delegate] is the
 * DatabaseHolder whose DAO finishRelease uses.
 */
class DaoHolder(@JvmField val delegate: Any?)
