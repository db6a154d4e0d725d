package app.browse

import app.catalog.ReleaseBundle
import viewdata.ReleaseCollectionPlaceholderViewData

/** The releases of the chosen My Books collection, and the placeholder ([type]) it shows when empty. */
data class MyBookItem(
    val type: ReleaseCollectionPlaceholderViewData,
    val releases: List<ReleaseBundle>,
)
