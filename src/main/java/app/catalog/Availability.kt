/*
 * Models three outcomes: available with a release bundle, unavailable with a list item, or
 * undefined.
 */
package app.catalog

sealed interface Availability {
    data class Available(val release: ReleaseBundle) : Availability
    data class Unavailable(val series: ListItem) : Availability
    data object Undefined : Availability {
        override fun toString(): String {
            return "Undefined"
        }
    }
}
