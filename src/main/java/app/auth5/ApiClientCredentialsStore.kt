/*
 * Bridges a SessionStore's credential emitter to the ReleaseHolder interface. Each read or write
 * blocks the calling thread, and a warning is logged when that thread is the main one.
 */
package app.auth5

import android.os.Looper
import app.auth3.OAuthCredential
import app.dispatch.LogHelper
import app.release.bridge.ReleaseHolder
import app.session.store.SessionStore
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal class ApiClientCredentialsStore(private val sessionStore: SessionStore) : ReleaseHolder {
    override fun getRelease(): OAuthCredential? = runBlocking(EmptyCoroutineContext) {
        // The current thread is the main thread exactly when its looper is the main looper; the
        // warning does not stop the blocking call.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LogHelper.warn(this) { "Accessing credentials in main thread" }
        }
        // first() takes one value and stops collecting, so runBlocking keeps the caller waiting
        // until that value arrives.
        sessionStore.credentialEmitter().flow.first()
    }

    override fun setRelease(credential: OAuthCredential?) {
        runBlocking {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                LogHelper.warn(this) { "Writing credentials in main thread" }
            }
            sessionStore.credentialEmitter().emit(credential)
        }
    }
}
