package velvotor

/** The app's version for the tracking SDK; the init request reads it from the package manager itself. */
object AppVersionProvider
