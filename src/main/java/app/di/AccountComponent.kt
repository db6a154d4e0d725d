package app.di

import app.config.ConfigLoader.Companion.getStringProperty
import app.consent.PrivacyGateSdkAdapter
import app.consent.UserConsentViewDelegate
import app.privacy.ConsentHolder
import app.user.profile.ProfileRepositoryHolder
import app.user.profile.ProfileSelectorDismissal
import app.user.profile.UserProfileSettingsRepository
import be.garnolin.privacy.privacygatesdk.PrivacyGateHosts
import be.garnolin.privacy.privacygatesdk.PrivacyGateSdk

/**
 * The application-scoped objects of the account screens: profiles, profile switching, the privacy
 * consent gate. Each is created on first use.
 */
class AccountComponent(private val component: ApplicationComponent) {

    val profileRepositoryHolder by lazy { ProfileRepositoryHolder(component.retrofitFactoryProvider.get()) }

    val userProfileSettingsRepository: UserProfileSettingsRepository by lazy { component.userTrackingRepositoryProvider.get() }

    val profileSelectorDismissal by lazy {
        ProfileSelectorDismissal(component.eventTrackerProvider.get(), component.sessionStoreProvider.get())
    }

    val consentHolder by lazy { ConsentHolder() }

    /**
     * The privacy gate SDK, with the integrator id of the app's config (privacygate.integratorId);
     * privacygate.baseUrl, when set, points the vendor's hosts at another server.
     */
    val privacyGateSdk by lazy {
        val config = component.configLoaderProvider.get()
        config.getStringProperty("privacygate.baseUrl").takeIf { it.isNotBlank() }?.trimEnd('/')?.let { url ->
            PrivacyGateHosts.configBaseUrl = url
            PrivacyGateHosts.consentBaseUrl = url
            PrivacyGateHosts.metricsBaseUrl = url
            PrivacyGateHosts.webPageBaseUrl = url
        }
        PrivacyGateSdk(
            integratorId = config.getStringProperty("privacygate.integratorId"),
            legacyConsentId = null,
            context = component.application,
            privacyGateSdkRequiredInterface = PrivacyGateSdkAdapter(),
        )
    }

    internal val userConsentViewDelegate by lazy { UserConsentViewDelegate(privacyGateSdk, consentHolder) }
}
