package app.screen

/**
 * A screen (a fragment, or the destination that opens it). Two screens with the same non-null
 * key are the same place, so the navigator does not open it twice.
 */
interface BaseView {
    /** What the screen shows, when it has an identity of its own. */
    fun getViewState(): Any?

    fun screenKey(): String? = getViewState()?.let { "${javaClass.name}:$it" }
}
