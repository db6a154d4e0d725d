package app.download

import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The app-wide scope the download queue is started in at the application start, with the download
 * controller the start job works on (made when the job runs). A failed job does not cancel the scope.
 */
class DownloadCoroutineScope(internal val controller: Provider<out DownloadController>) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
