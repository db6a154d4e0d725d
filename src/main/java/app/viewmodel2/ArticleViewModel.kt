/*
 * Holds a screen's navigator and playback handle plus observable state: the current matcher, a
 * loading flag starting at false, and an event channel created with argument 0.
 */
package app.viewmodel2

import app.base.BaseViewModel2
import app.action.EventTracker
import app.function.ScreenNavigator
import app.playback2.PlaybackHandle
import androidx.lifecycle.MutableLiveData
import app.event.ActorEventChannel
import kotlin.text.Regex as DeepLinkMatcher

class ArticleViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val settings: PlaybackHandle,
    matcher: DeepLinkMatcher,
) : BaseViewModel2(eventTracker) {
    val currentItem: MutableLiveData<DeepLinkMatcher> = MutableLiveData(matcher)
    val isLoading = MutableLiveData(false)
    val events: ActorEventChannel<Unit> = ActorEventChannel(0)
}
