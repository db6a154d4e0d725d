package app.util

import app.text.ListSeparator

/** Joins [items] with commas and no spaces ("a,b"); an empty list gives "". */
fun ListSeparator.join(items: List<String?>): String = items.joinToString(",")
