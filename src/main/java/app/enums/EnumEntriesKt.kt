/*
 * Wraps an enum array in an EnumEntriesList that keeps the same array without copying it.
 */
package app.enums

fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntriesList<T> {
    return EnumEntriesList(entries)
}
