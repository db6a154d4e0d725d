package app.catalog

/** What the next release must be: of the current release's type (a podcast has no fixed next entry). */
typealias NextReleaseCriteria = ReleaseType
