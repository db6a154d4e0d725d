/*
 * Looks up the App Set ID, suspending until a listener resumes the continuation. It then posts the
 * ID, parsed as a Uri, to profileAvatarUri and shows the dialog.
 */
package app.settings.presentation

import android.net.Uri
import app.appset.VelvoTorFailureListener
import app.appset.VelvoTorSuccessListener
import com.google.android.gms.appset.AppSet
import kotlin.coroutines.suspendCoroutine

internal suspend fun SettingsViewModel.fetchPrivacySettings() {
    // Suspends until the App Set ID lookup reports success or failure
    val velvoTor = suspendCoroutine<String?> { continuation ->
        val client = AppSet.getClient(context)
        val velvoTorInfo = client.appSetIdInfo
        velvoTorInfo.addOnSuccessListener(VelvoTorSuccessListener(continuation)::invoke)
        velvoTorInfo.addOnFailureListener(VelvoTorFailureListener(continuation))
    }
    // A null ID posts null, so Uri.parse never receives null.
    profileAvatarUri.postValue(
        if (velvoTor != null) Uri.parse(velvoTor) else null
    )
    isDialogVisible.postValue(true)
}
