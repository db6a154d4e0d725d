package app.entity

/** A release's image row (width and URL), as the share card batches them by release. */
typealias Agent = ImageEntity
