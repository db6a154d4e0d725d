package app.concurrent

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DestroyObserver(@JvmField val onDestroy: (() -> Unit)) : DefaultLifecycleObserver {
    // Post onDestroy() on the main thread, so it's delivered after lifecycle callbacks have been
    // dispatched.
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters first so the lifecycle stops referencing this observer before the callback
        // runs.
        owner.lifecycle.removeObserver(this)
        mainHandler.post { onDestroy() }
    }
}
