package app.browse

import java.io.Serializable
import viewdata.ItemSource

/**
 * A bookmark to create: the release, the bookmark's title and the position it marks. The create
 * bookmark dialog hands it back as its "bookmark_create_result" (so it is Serializable).
 */
data class BookmarkRequest(
    val releaseId: String,
    val pageId: String,
    val item: ItemSource,
) : Serializable
