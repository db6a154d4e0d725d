/*
 * Callbacks the host app must supply: a suspending login on an activity, and an analytics event
 * sink.
 */
package be.garnolin.privacy.privacygatesdk

import android.app.Activity

interface PrivacyGateSdkRequiredInterface {
    suspend fun doLogin(activity: Activity): PrivacyGateSdkLoginResult

    fun onAnalyticsEvent(eventName: String, eventBody: Map<String, String?>)
}
