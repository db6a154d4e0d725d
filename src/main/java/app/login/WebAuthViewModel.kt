package app.login

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.action.EventTracker
import app.base.BaseViewModel2
import app.function.ScreenNavigator

class WebAuthViewModel(
    eventTracker: EventTracker,
    private val router: ScreenNavigator,
    state: SavedStateHandle
) : BaseViewModel2(eventTracker) {
    /**
     * The saved state must carry "redirect_pattern"; it is read once, when the view model is
     * built.
     */
    private val redirectPattern: String = requireArgument(state, "redirect_pattern")
    val redirectFilter = MutableLiveData<(String) -> Boolean>()

    init {
        // Clear the cookies of any earlier session before the web login starts.
        CookieManager.getInstance().removeAllCookies(null)

        // Observers receive a predicate that tests each requested URL against redirectPattern.
        redirectFilter.value = { requestUrl -> requestUrl.contains(redirectPattern, ignoreCase = false) }
    }

    /** Closes the partner login page. */
    fun exitWebAuthCoroutine() = router.exit()
}
