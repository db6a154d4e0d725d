package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the tracking SDK launches its work on: IO for files and network, MAIN for the UI thread. */
class AppDispatchers(
    val IO: CoroutineDispatcher,
    val MAIN: CoroutineDispatcher,
) {
    companion object {
        val DEFAULT = AppDispatchers(Dispatchers.IO, Dispatchers.Main)
    }
}
