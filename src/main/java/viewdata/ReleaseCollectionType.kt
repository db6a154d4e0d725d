package viewdata

/** The kind of a user's release collection (My Books tabs, release-group lists): the content type. */
typealias ReleaseCollectionType = app.browse.ContentType
