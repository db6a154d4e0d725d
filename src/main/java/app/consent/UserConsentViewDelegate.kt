/*
 * Shows the privacy gate's consent modal on a background coroutine and writes the consent it
 * returns into the shared ConsentHolder state, passing along whether the activity is in night
 * mode.
 */
package app.consent

import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import app.dispatch.LogHelper
import app.privacy.ConsentHolder
import be.garnolin.privacy.privacygatesdk.OpenModalOptions
import be.garnolin.privacy.privacygatesdk.PrivacyGateSdk
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UserConsentViewDelegate(private val gate: PrivacyGateSdk, private val consentHolder: ConsentHolder) {

    /**
     * Shared by both entry points; each call launches its own job, so overlapping calls run
     * concurrently and whichever finishes last sets the state.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO + CoroutineName("DpgUserConsentViewDelegate"))

    fun refreshConsent(activity: FragmentActivity) {
        LogHelper.info(this) { "Refreshing privacy consent" }
        scope.launch {
            consentHolder.state.value = gate.refreshConsent(
                activity,
                null,
                OpenModalOptions(darkModeEnabled = isDarkMode(activity))
            )
        }
    }

    fun resurface(activity: FragmentActivity) {
        LogHelper.info(this) { "Resurfacing privacy consent" }
        scope.launch {
            // Once the gate closes, the choice made there reaches the holder, as refreshConsent's result does.
            consentHolder.state.value = gate.resurface(activity, null, OpenModalOptions(darkModeEnabled = isDarkMode(activity)))
        }
    }

    /**
     * Only a masked uiMode of UI_MODE_NIGHT_YES gives true; NIGHT_NO and any other value, such as
     * undefined, give false.
     */
    private fun isDarkMode(activity: FragmentActivity): Boolean =
        when (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> false
        }
}
