package app.storage

/** The report metadata's session store (device id): PrefsSessionStore. */
typealias SessionStore = app.session.PrefsSessionStore
