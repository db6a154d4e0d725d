package app.mybooks

import app.catalog.ReleaseBundle

/** Opens the details of the release with the given id (a tap on a recent release). */
typealias ReleaseDetailsNavigator = (String) -> Unit

/** Plays or opens a release (the action button of a recent release). */
typealias ReleaseActionHandler = (ReleaseBundle) -> Unit

/** Opens the bookshelf (user release group) with the given id. */
typealias BookshelfNavigator = (String) -> Unit

/** Cover maps without the missing entries, as the cover views take them. */
internal fun List<Map<Int, String?>?>.coverUrls(): List<Map<Int, String>> =
    mapNotNull { images -> images?.entries?.mapNotNull { (size, url) -> url?.let { size to it } }?.toMap() }
