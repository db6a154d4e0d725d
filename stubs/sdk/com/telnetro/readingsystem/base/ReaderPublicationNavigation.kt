// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A publication's navigation: its collections, and its items by id. */
interface ReaderPublicationNavigation {
    val navigationCollections: List<ReaderPublicationNavigationCollection>

    fun getNavigationItemById(id: Int): ReaderPublicationNavigationItem?
}

/** Every item of the navigation's collections, at any depth, by its id. */
fun buildNavigationItemsMap(navigation: ReaderPublicationNavigation): Map<Int, ReaderPublicationNavigationItem> {
    val items = HashMap<Int, ReaderPublicationNavigationItem>()
    fun add(item: ReaderPublicationNavigationItem) {
        items[item.id] = item
        item.children.forEach(::add)
    }
    navigation.navigationCollections.forEach { collection -> collection.children.forEach(::add) }
    return items
}
