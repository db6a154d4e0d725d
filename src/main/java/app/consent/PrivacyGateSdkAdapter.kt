package app.consent

import android.app.Activity
import app.dispatch.ValueProvider
import be.garnolin.privacy.privacygatesdk.PrivacyGateSdkLoginResult
import be.garnolin.privacy.privacygatesdk.PrivacyGateSdkRequiredInterface
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2

/**
 * Host callbacks required by the PrivacyGateSdk; login and analytics events are not handled.
 */
class PrivacyGateSdkAdapter : PrivacyGateSdkRequiredInterface,
    ValueProvider {

    /**
     * Throws ClassCastException if the held value is not an F4_2.
     */
    override fun getCurrentValue(): Any? = (C4_2.b.get() as F4_2).s()

    /**
     * Login is not offered: the SDK always receives a result wrapping null.
     */
    override suspend fun doLogin(activity: Activity): PrivacyGateSdkLoginResult =
        PrivacyGateSdkLoginResult(null)

    override fun onAnalyticsEvent(eventName: String, eventBody: Map<String, String?>) {
        // Analytics events from the SDK are ignored.
    }
}
