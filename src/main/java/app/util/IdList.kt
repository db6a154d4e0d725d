package app.util

/** The ids as a list, for the batch queries that take several ids. */
fun idListOf(vararg ids: String): List<String> = ids.toList()
