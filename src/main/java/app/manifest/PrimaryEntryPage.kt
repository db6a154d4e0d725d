package app.manifest

/** The primary entry page of a W3C publication (its address and parsed HTML), as the loader names it. */
typealias PrimaryEntryPage = ManifestEntry
