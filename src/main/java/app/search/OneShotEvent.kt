package app.search

/** A value to act on once (an error to show); the renderer sets [hasBeenHandled]. */
class OneShotEvent<out T>(val content: T) {
    var hasBeenHandled: Boolean = false

    override fun toString(): String = "OneShotEvent(content=$content, handled=$hasBeenHandled)"
}
