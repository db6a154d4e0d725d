/*
 * Treats two list items as the same entry whenever their ids match.
 */
package app.section.list

import app.catalog.ListItem

val ItemComparator = { oldItem: ListItem, newItem: ListItem -> oldItem.id == newItem.id }
