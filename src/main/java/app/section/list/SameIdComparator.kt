/*
 * Matches list items by id alone, the same rule as ItemComparator.
 */
package app.section.list

import app.catalog.ListItem

val SameIdComparator =
    { oldItem: ListItem, newItem: ListItem -> (oldItem.id == newItem.id) }
