/*
 * Backs a rating screen for one release, whose id comes from saved state. On creation it starts
 * fetching that release on the IO dispatcher. rateRelease raises the submitting flag, hands the
 * rating to releaseFeaturesLoader and leaves the screen on success. Failures go to
 * exceptionHandler.
 */
package app.rating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.action.ActionQueue
import app.action.EventTracker
import app.base.BaseViewModel2
import app.function.ScreenNavigator
import app.release.ReleaseRepositoryImpl
import app.playback4.ReleaseAlternatesLoader
import app.playback4.ReleaseFeaturesLoader
import app.release.usecase.FetchReleaseByIdUseCase
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class RatingViewModel(eventTracker: EventTracker, router: ScreenNavigator, releaseAlternatesLoader: ReleaseAlternatesLoader, releaseRepository: ReleaseRepositoryImpl, releaseFeaturesLoader: ReleaseFeaturesLoader, fetchReleaseById: FetchReleaseByIdUseCase, savedState: SavedStateHandle) : BaseViewModel2(eventTracker) {
    // Properties
    private val router: ScreenNavigator
    val releaseAlternatesLoader: ReleaseAlternatesLoader
    val releaseRepository: ReleaseRepositoryImpl
    private val releaseFeaturesLoader: ReleaseFeaturesLoader
    val fetchReleaseById: FetchReleaseByIdUseCase
    val releaseId: String
    /**
     * Starts as false and is true only while a rateRelease submission is in progress.
     */
    val submitting: MutableLiveData<Boolean>
    private val actionQueue = ActionQueue()
    /** Logs what a submission started by the screen throws, so the screen stays open. */
    val exceptionHandler = CoroutineExceptionHandler { _, e -> LogHelper.errorWithThrowable(this, e) { "Rating submission failed" } }

    init {
        this.router = router
        this.releaseAlternatesLoader = releaseAlternatesLoader
        this.releaseRepository = releaseRepository
        this.releaseFeaturesLoader = releaseFeaturesLoader
        this.fetchReleaseById = fetchReleaseById
        // requireArgument is given the saved state and the key "release_id". Its result is cast to
        // String, so a value of another type throws here during construction.
        this.releaseId = requireArgument(savedState, "release_id") as String
        this.submitting = MutableLiveData(false)
        // The fetched result is not used in this class; the call is only started here, off the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            this@RatingViewModel.fetchReleaseById.fetchById(releaseId)
        }
    }

    /**
     * Adds the release id under the key "release_id" to the properties this screen reports, in
     * insertion order.
     */
    override fun screenProperties(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params.putAll(emptyMap())
        params.put("release_id", releaseId)
        return params
    }

    fun navigateBack() {
        // Main.immediate runs router.exit() at once when the caller is already on the main thread,
        // rather than queueing it.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            router.exit()
        }
    }

    fun rateRelease(rating: Int, comment: String) {
        viewModelScope.launch(exceptionHandler) {
            val liveData = submitting
            // The submitting flag is cleared again whether or not the rating went through
            try {
                liveData.postValue(true)
                // If this call throws, navigateBack is skipped and the screen stays open. The
                // finally block still clears the flag, and the exception reaches exceptionHandler.
                releaseFeaturesLoader(rating, comment, releaseId)
                navigateBack()
            } finally {
                // postValue hands the value over through the main thread, so an observer can see
                // true and then false only after this coroutine has moved on.
                liveData.postValue(false)
            }
        }
    }
}
