/*
 * Builds the consent object graph once per SDK instance and exposes it through one consent
 * provider and two suspend entry points. The constructor creates a single metrics service from the
 * integrator id and passes it to the repository, config client, consent client, cache and consent
 * service, so they all report through it. Refreshing and resurfacing both hand off to the consent
 * service and then return the provider built at construction. Callers therefore read updated state
 * through that same provider rather than through a new object.
 */
package be.garnolin.privacy.privacygatesdk

import android.app.Activity
import android.content.Context
import android.util.Log
import be.garnolin.privacy.privacygatesdk.client.config.ConfigClient
import be.garnolin.privacy.privacygatesdk.client.consent.ConsentClient
import be.garnolin.privacy.privacygatesdk.client.metrics.MetricsClient
import be.garnolin.privacy.privacygatesdk.observability.MetricsService

class PrivacyGateSdk(
    integratorId: String,
    legacyConsentId: String?,
    context: Context,
    language: String? = null,
    private val privacyGateSdkRequiredInterface: PrivacyGateSdkRequiredInterface,
) {

    private val consentProvider: ConsentProvider
    private val consentService: ConsentService

    companion object {
        /**
         * Clears stored consent data through the repository and needs no SDK instance, since it
         * sits in the companion object.
         */
        fun resetSdkForTesting(context: Context) {
            ConsentRepository.deleteAll(context)
        }
    }

    init {
        val metricsClient = MetricsClient(integratorId)
        val metricsService = MetricsService(metricsClient)
        val repository = ConsentRepository(context, metricsService)
        val configClient = ConfigClient(metricsService = metricsService)
        val configService = ConfigService(configClient, context)
        val consentClient =
            ConsentClient(configService = configService, metricsService = metricsService)
        // The provider and the service share this resolver, so both see the same consent id; the
        // legacy id may be null and is passed through unchanged.
        val consentIdResolver = ConsentIdResolver(repository, legacyConsentId)
        val consentCache =
            ConsentCache(
                integratorId,
                repository,
                consentClient,
                configService,
                metricsService,
            )

        consentProvider = ConsentProviderImpl(context, consentIdResolver)
        consentService =
            ConsentService(
                integratorId,
                language,
                consentCache,
                consentIdResolver,
                configService,
                metricsService,
                privacyGateSdkRequiredInterface,
            )

        // These debug logs share one tag, and the consent id logged below is read from the
        // resolver built above.
        Log.d("PRIVACY_GATE_SDK", "Initialized SDK with fields: ")
        Log.d("PRIVACY_GATE_SDK", "integratorId: $integratorId")
        Log.d("PRIVACY_GATE_SDK", "consentId: ${consentIdResolver.consentId}")
    }

    val consent: ConsentProvider
        get() = consentProvider

    suspend fun refreshConsent(
        activity: Activity?,
        accessToken: String?,
        openModalOptions: OpenModalOptions? = null,
    ): ConsentProvider {
        // Suspends until the service finishes collecting; a null activity or token is passed
        // through unchanged.
        consentService.collectConsent(activity, accessToken, openModalOptions)
        return consentProvider
    }

    suspend fun resurface(
        activity: Activity?,
        accessToken: String?,
        openModalOptions: OpenModalOptions? = null,
    ): ConsentProvider {
        // Follows the same pattern as refreshConsent but calls the service's resurface path
        // instead of collection.
        consentService.resurface(activity, accessToken, openModalOptions)
        return consentProvider
    }
}
