package lists

import app.mapper.ListMapper

/** The item mapper a list transform applies (an [app.mapper.ListMapper]). */
typealias ListScope = ListMapper<Any?, Any?>

/** Maps a whole list, element by element, with [source]'s item mapper. */
class ListTransform(private val source: ListScope) {
    operator fun invoke(items: List<*>): List<Any?> = source(items)
}
