package app.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.EventTracker
import app.dispatch.LogHelper
import error.UnauthorisedError
import app.error2.DataSourceError
import error.NetworkError
import errors.ViewError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The base of the app's screen view models: holds the event tracker the screens report to.
 */
abstract class BaseViewModel2(open val eventTracker: EventTracker) : ViewModel() {

    protected val errors = MutableLiveData<ViewError>()

    /** The errors the screen shows: a lost connection, or anything else as the generic error. */
    val errorEvent: LiveData<ViewError> get() = errors

    /** Reports [error] to the screen (from any thread); an expired session is left to the logout. */
    fun handleError(error: DataSourceError) {
        LogHelper.warn(this) { "Screen error: $error" }
        when (error) {
            is UnauthorisedError -> Unit
            is NetworkError -> errors.postValue(ViewError.NETWORK_FAILURE)
            else -> errors.postValue(ViewError.GENERIC)
        }
    }

    /** Where the screen's views are reported. */
    val analytics: EventTracker
        get() = eventTracker

    /** Extra properties sent with the screen's view. */
    open fun screenProperties(): Map<String, String> = emptyMap()

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** Reads a required screen argument; a missing one is a programming error. */
        @JvmStatic
        fun <T> requireArgument(savedState: SavedStateHandle, key: String): T =
            requireNotNull(savedState.get<T>(key)) { "Missing required argument \"$key\"" }

        /** Runs [block] on the main thread (at once when already there). */
        @JvmStatic
        fun runOnMain(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
        }

        /** Runs [block] on the main dispatcher and waits for it. */
        suspend fun <T> runSuspend(block: suspend () -> T): T = withContext(Dispatchers.Main) { block() }
    }
}
