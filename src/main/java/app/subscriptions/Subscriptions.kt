package app.subscriptions

import android.content.Context
import androidx.work.WorkManager

/** Background work the root screen's session started; cancelled when that screen goes away. */
class Subscriptions(context: Context) {
    val scheduler = Scheduler(context)

    class Scheduler(private val context: Context) {
        fun cancelActiveWork() {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
        }
    }

    companion object {
        const val TAG = "subscription"
    }
}
