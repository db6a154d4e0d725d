package app.tagmanager

/** The report dispatcher's context module: [ContextHolder]. */
typealias ContextHolder2 = ContextHolder
