package app.startup

import app.blur.ApplicationStartupTask

/** The set of startup tasks the application component binds. */
typealias Initializers = Set<@JvmSuppressWildcards ApplicationStartupTask>
