/*
 * Serves the user's consent from a repository-backed cache with an expiry, calling the consent
 * endpoint only when needed. getConsent and refreshConsent both go through fetchConsent, which
 * decides under a mutex between the cached entry and a network fetch. doFetchConsent stores valid
 * consents with an expiry taken from ConfigService. Failures are counted through MetricsService
 * and never thrown to callers, who get the stale cache or a permissive default instead.
 */
package be.garnolin.privacy.privacygatesdk

import be.garnolin.privacy.privacygatesdk.client.consent.ConsentClient
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ConsentCache(
    private val integratorId: String,
    private val consentRepository: ConsentRepository,
    private val consentClient: ConsentClient,
    private val configService: ConfigService,
    private val metricsService: MetricsService,
) {

    private val mutex = Mutex()

    /**
     * When there is no cache entry yet, an already expired minimal consent is stored, so the first
     * getConsent goes to the network.
     */
    init {
        val consentCacheInfo = consentRepository.fetchConsentCacheInfo()
        if (consentCacheInfo == null) {
            cacheMinimalConsent()
        }
    }

    /**
     * For example, a cache duration of 300 gives a date five minutes from now.
     */
    private fun calculateExpirationDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, configService.getCacheDuration())
        return calendar.time
    }

    // this function will call consent endpoint to fetch the consent and store the result in the cache
    private suspend fun doFetchConsent(consentId: String?, accessToken: String?): ConsentCacheInfo? {
        val consentFromApi = try {
            consentClient.fetch(consentId, integratorId, accessToken)
        } catch (e: Exception) {
            metricsService.countError(ErrorMessage.NO_CONSENT_FETCHED_ERROR, e)
            return null
        }

        // A consent without valid consent is not stored. The cache keeps its previous entry, and
        // this caller gets consentAllowed false.
        return try {
            val expirationDate = calculateExpirationDate()
            if (consentFromApi.hasValidConsent) {
                consentRepository.saveConsent(consentFromApi, expirationDate)
            } else {
                ConsentCacheInfo(consentAllowed = false, categories = null, isExpired = false)
            }
        } catch (e: Exception) {
            metricsService.countError(ErrorMessage.NO_CONSENT_FETCHED_ERROR, e)
            return null
        }
    }

    // this function will call the doFetchConsent that calls the endpoint when the cache is not used, missing, expired
    // or when the login state changed
    private suspend fun fetchConsent(consentId: String?, useCache: Boolean, accessToken: String?): ConsentCacheInfo {
        // The mutex stops concurrent callers from fetching and writing the cache at the same time.
        // A caller that waited rereads the cache after the first caller has saved its result.
        return mutex.withLock {
            val consentFromCache = consentRepository.fetchConsentCacheInfo()

            val entity = if (!useCache ||
                consentFromCache == null ||
                consentFromCache.isExpired ||
                shouldSkipCacheAfterLoginOrLogout(accessToken, consentFromCache)
            ) {
                doFetchConsent(consentId, accessToken)
            } else {
                // This returns from fetchConsent itself, and withLock still releases the mutex.
                return consentFromCache
            }

            // When the fetch fails, the stale cache entry is returned if one exists. Otherwise
            // consent is treated as allowed with no categories.
            entity ?: (consentFromCache ?: ConsentCacheInfo(consentAllowed = true, categories = null, isExpired = false))
        }
    }

    // skip the cache if the user goes from not logged in to logged in or vice versa
    private fun shouldSkipCacheAfterLoginOrLogout(accessToken: String?, cachedConsent: ConsentCacheInfo): Boolean {
        // Example: the token "abc" with a cached consent that is not authenticated makes
        // toLoggedIn true, so the cache is skipped. A null or blank token counts as logged out.
        val toLoggedIn = !accessToken.isNullOrBlank() && !cachedConsent.isAuthenticated
        val toNotLoggedIn = accessToken.isNullOrBlank() && cachedConsent.isAuthenticated

        return toLoggedIn || toNotLoggedIn
    }

    /**
     * Returns the minimal consent that was stored, the same entry the init block writes.
     */
    fun cacheMinimalConsent(): ConsentForStorage {
        val minimalConsent = ConsentForStorage.createMinimalConsent()
        val expirationDate = Calendar.getInstance()
        expirationDate.add(Calendar.MINUTE, -1) // force an expired cache, so the consent needs to be refetched

        consentRepository.saveConsent(
            consent = minimalConsent,
            expirationDate = expirationDate.time
        )
        return minimalConsent
    }

    suspend fun getConsent(consentId: String?, accessToken: String?): ConsentCacheInfo {
        return fetchConsent(consentId, true, accessToken)
    }

    /**
     * This always bypasses the cache, but it still falls back to the cached entry if the fetch
     * fails.
     */
    suspend fun refreshConsent(consentId: String?, accessToken: String?): ConsentCacheInfo {
        return fetchConsent(consentId, false, accessToken)
    }
}
