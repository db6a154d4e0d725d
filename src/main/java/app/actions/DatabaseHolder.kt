package app.actions

/** Holds one DAO of the app's database (PlaybackErrorNotifier reads the PostponedActionDao from it). */
class DatabaseHolder(@JvmField val dao: Any?)
