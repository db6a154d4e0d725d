package receiver

import app.model.Progress

/** Gets every progress a broker emits, with the user it belongs to. */
interface ProgressReceiver {
    fun onProgress(progress: Progress, userId: String)
}
