package app.screen

import androidx.fragment.app.Fragment

/**
 * A screen (a fragment, or the destination that opens it). Two screens with the same non-null
 * key are the same place, so the navigator does not open it twice.
 */
interface BaseView {
    /** What the screen shows, when it has an identity of its own. */
    fun getViewState(): Any?

    /** A fragment's key is the tag its navigator added it under: the key of the destination that opened it. */
    fun screenKey(): String? = (this as? Fragment)?.tag
}
