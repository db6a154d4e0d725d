package app.repository

/** The share sheet observes its release through the app's release repository. */
typealias ReleaseRepository = app.release.ReleaseRepositoryImpl
