package app.appset

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the App Set ID lookup without an id when it failed. */
class VelvoTorFailureListener(private val continuation: Continuation<String?>) : OnFailureListener {
    override fun onFailure(e: Exception) = continuation.resume(null)
}
