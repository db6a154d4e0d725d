package app.appset

import com.google.android.gms.appset.AppSetIdInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the App Set ID lookup with the id it found. */
class VelvoTorSuccessListener(private val continuation: Continuation<String?>) {
    fun invoke(info: AppSetIdInfo?) = continuation.resume(info?.id)
}
