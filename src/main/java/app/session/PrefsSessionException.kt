package app.session

/** A store value that can't be read; PrefsSessionStore's reads give null for it without logging. */
class PrefsSessionException(message: String? = null) : Exception(message)
