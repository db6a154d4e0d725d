/*
 * Holds the sort choice in memory and moves it through a Bundle by the enum constant's name. save
 * and restore are aliases of saveState and restoreState.
 */
package app.dispatch

import android.os.Bundle
import app.catalog.SortType
import javax.inject.Inject

/** Keeps a screen's chosen sort order, and carries it over a recreation in the saved state. */
class SortingOptionsStateHandler @Inject constructor() {
    var sortType: SortType = SortType.NONE

    val state: SortType
        get() = sortType

    fun saveState(outState: Bundle) {
        outState.putString(KEY_SORT_TYPE, sortType.name)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle, a missing key or a name that matches no constant leaves the current
        // sortType unchanged.
        savedInstanceState?.getString(KEY_SORT_TYPE)?.let { name ->
            sortType = SortType.values().firstOrNull { it.name == name } ?: sortType
        }
    }

    fun save(outState: Bundle) = saveState(outState)

    fun restore(savedInstanceState: Bundle?) = restoreState(savedInstanceState)

    private companion object {
        const val KEY_SORT_TYPE = "sorting_options_sort_type"
    }
}
