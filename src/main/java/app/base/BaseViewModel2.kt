package app.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.action.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The base of the app's screen view models: holds the event tracker the screens report to.
 */
abstract class BaseViewModel2(open val eventTracker: EventTracker) : ViewModel() {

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
