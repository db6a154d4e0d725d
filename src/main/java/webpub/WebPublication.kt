package webpub

// The W3C publication manifest model under the names reader/publication/ManifestLinks imports.
typealias ManifestData = manifestdata.ManifestData
typealias ManifestResource = app.manifest.model.ManifestResource
typealias EntityData = app.model.WpEntityData
typealias LocalizableString = app.manifest.model.LocalizableString
typealias TextDirection = app.model.TextDirection
