package app.metadata

/** A publication metadata entry and the manifest property it came from, under the W3C loader's names. */
typealias MetadataItem = metadata.MetadataEntry
typealias MetadataProperty = metadata.LinkProperties
