package app.catalog

/** The release repository names the feature types this way. */
typealias ReleaseFeature = FeatureType
