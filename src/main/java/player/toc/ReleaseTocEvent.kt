/*
 * Events ReleaseTocViewModel emits to PlayerTocDialogFragment, each shown as a child dialog or
 * passed to onError.
 */
package player.toc

import errors.ViewError

/**
 * UI events exposed by [ReleaseTocViewModel].
 */
sealed interface ReleaseTocEvent {
    data object LoginNavigationEvent : ReleaseTocEvent
    data object ConcurrentConsumptionErrorEvent : ReleaseTocEvent
    data object ReleaseAccessErrorEvent : ReleaseTocEvent
    data object OnlineAccessErrorEvent : ReleaseTocEvent
    /**
     * Its values become the Wi-Fi dialog args that PlayAtPositionHandler later reads.
     */
    data class StreamOnWifiWarningEvent(val releaseId: String,
                                       val position: Int) : ReleaseTocEvent
    data class ViewErrorEvent(val error: ViewError) : ReleaseTocEvent
}
