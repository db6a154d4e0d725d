package be.pellatix.tracking.config

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import velvotor.VelvoTorProvider

import be.pellatix.tracking.base.model.TrackingConsent

import coroutines.AppDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json

import be.garnolin.privacy.privacygatesdk.ConsentProvider

import tracking.AdvertisingIdProvider
import tracking.ResponseListener
import tracking.TrackingFacade
import tracking.consent.TrackingConsentSource

/**
 * Handler for initialising the tracking. Following flows can be used:
 * - InitConfig is shipped with the app
 * - InitConfig is fetched from the init config server within a timeout period
 * - InitConfig is obtained from the cache
 *
 * @property context App context
 * @property platform Platform to fetch the init config for
 * @property environment Environment to fetch the init config for
 * @property responseListener Listener to receive responses from the init config API call
 * @property initialisationOptions List of options for the initialisation of the tracking
 * @property advertisingIdProvider Provider of an advertising ID
 * @property initConfigConnectionManager Manager for fetching the init config from the server
 * @property initConfigTimeout The maximum number of milliseconds to wait for the init config to be fetched
 * @property initConfigType The type of InitConfig that is used (shipped, cached or fetched from the server)
 * @property scope The scope in which the coroutines are launched
 * @property velvoTorProvider Used for requesting the appSet id
 * @property consentManager The manager for managing the user consent
 */
internal class InitConfigHandler(
    private val context: Context,
    private val platform: Platform,
    private val environment: Environment,
    private val responseListener: ResponseListener? = null,
    private val initialisationOptions: List<InitialisationOption>,
    private val advertisingIdProvider: AdvertisingIdProvider? = null,
    private val initConfigConnectionManager: InitConfigConnectionManager = InitConfigConnectionManager.create(json),
    private val initConfigTimeout: Long = DEFAULT_TIMEOUT_MS,
    private val dispatchers: AppDispatchers = AppDispatchers.DEFAULT,
    private val scope: CoroutineScope = MainScope(),
    private val initConfigCache: InitConfigCache = InitConfigCache(
        context,
        platform,
        responseListener,
        json
    ),
    private val featureFlagFactory: FeatureFlags.Factory = FeatureFlags.Factory,
    private val trackingSDKFactory: TrackingFacade.Lock = TrackingFacade.Lock,
    private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    private val velvoTorProvider: VelvoTorProvider = VelvoTorProvider(context),
    private val consentManager: TrackingConsentSource = TrackingConsentSource()
) {

    private var retrievedInitConfig: InitConfig? = null
    private var initConfigType: InitConfigType = InitConfigType.SHIPPED

    /**
     * Reading this lazy value sets initConfigType as a side effect, so the type always names the
     * last source actually read.
     */
    private val cachedInitConfig: InitConfig? by lazy {
        initConfigType = InitConfigType.CACHED
        initConfigCache.readFromCache()
    }

    /**
     * Captures retrievedInitConfig once, on first read; if read before fetchConfig stores the
     * result, it stays null for good.
     */
    private val fetchedInitConfig: InitConfig? by lazy {
        initConfigType = InitConfigType.REMOTE
        retrievedInitConfig
    }

    private val shippedInitConfig: InitConfig? by lazy {
        initConfigType = InitConfigType.SHIPPED
        initConfigCache.readShippedConfig()
    }

    /**
     * The actually used init config that will be consumed internally
     */
    private val usedInitConfig: InitConfig? by lazy {
        // The SHIPPED option never touches the fetched or cached config. Otherwise each fallback
        // is read only when the one before is null, leaving initConfigType on the first non-null
        // source, or on SHIPPED when all three are null.
        when {
            initialisationOptions.contains(InitialisationOption.SHIPPED) -> shippedInitConfig
            else -> fetchedInitConfig ?: cachedInitConfig ?: shippedInitConfig
        }
    }

    /**
     * The actually used tracking SDK.
     */
    internal val trackingSDK: TrackingFacade by lazy {
        // Kotlin evaluates arguments left to right, so usedInitConfig has resolved and set
        // initConfigType before initConfigType is read here; keep this order.
        trackingSDKFactory.create(
            context,
            createTrackingConfigs(usedInitConfig),
            velvoTorProvider = velvoTorProvider,
            consentReader = consentManager,
            initConfigType = initConfigType
        )
    }

    /** Set once the init config is fetched, or its fetch has failed: the SDK is made from it only then. */
    @Volatile
    private var configResolved = false

    /** The tracking SDK once the init config is resolved; null before, so that early events wait for it. */
    internal val readyTrackingSDK: TrackingFacade? get() = if (configResolved) trackingSDK else null

    /**
     * Is detected what trackers must be activated, depending on the init config.
     * When a tracker is activated, a config for the tracker must be returned.
     */
    private fun createTrackingConfigs(initConfig: InitConfig?): List<TrackingConfig> {
        val featureFlags = featureFlagFactory.create(initConfig)

        val trackingConfigs = mutableListOf<TrackingConfig>()
        // Snowplow is added only when the flag is on and a config exists; otherwise the list is
        // empty and no tracker is configured.
        if (featureFlags.snowplowEnabled && initConfig != null) {
            initConfig.snowplow?.let { trackingConfigs.add(TrackingConfig.Snowplow(it)) }
        }
        return trackingConfigs
    }

    private suspend fun fetchConfig(onConfigFetched: () -> Unit) {
        // If the fetch takes longer than initConfigTimeout ms, withTimeout throws and neither the
        // cache write nor the callback below is reached; the caller then runs the callback itself.
        val initConfigModel =
            withTimeout(initConfigTimeout) {
                initConfigConnectionManager.fetchConfig(
                    context,
                    platform,
                    environment
                )
            }
        retrievedInitConfig = initConfigModel?.initConfig
        // Only a non-null model is written, so a failed fetch leaves the previous cache for
        // cachedInitConfig to fall back on.
        initConfigModel?.let { initConfigCache.putInCache(context, it) }
        onConfigFetched()
    }

    private fun registerOnStartApp(callback: () -> Unit) {
        // Lifecycle observers may only be added on the main thread; the fetch below does network I/O.
        scope.launch(dispatchers.MAIN) {
            // An observer added after the process has started is still brought up to the current
            // state, so onStart fires even if the app is already in the foreground.
            this@InitConfigHandler.processLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Removed on the first start so the config is fetched once per handler, not on
                    // every return to the foreground.
                    processLifecycle.removeObserver(this)
                    scope.launch(dispatchers.IO) {
                        // A fetch that times out has failed too: the SDK falls back on the cache or the shipped config.
                        try {
                            fetchConfig(callback)
                        } catch (e: TimeoutCancellationException) {
                            callback()
                        }
                    }
                }
            })
        }
    }

    /**
     * Updates the consent with the provided [trackingConsent]
     * @param trackingConsent Enum [TrackingConsent] and representing the consent status
     */
    fun setConsent(trackingConsent: TrackingConsent) {
        consentManager.trackingConsent = trackingConsent
    }

    /**
     * Updates the consent with the provided [consentProvider]
     * @param consentProvider A [ConsentProvider] provided by a consent library
     */
    fun setConsent(consentProvider: ConsentProvider) {
        consentManager.consentProvider = consentProvider
    }

    init {
        scope.launch(dispatchers.MAIN) {
            // Cleared before any config is read, so cachedInitConfig cannot return the old entry.
            if (initialisationOptions.contains(InitialisationOption.CLEAR_CACHE)) {
                initConfigCache.clearCache()
            }
            val callback: () -> Unit = {
                configResolved = true
                scope.launch(dispatchers.MAIN) {
                    // Reading the lazy property creates the tracking SDK
                    trackingSDK
                }
                scope.launch(dispatchers.IO) {
                    responseListener
                }
            }
            when {
                // The shipped config needs no network, so the SDK is created right away instead of
                // waiting for the app to start.
                initialisationOptions.contains(InitialisationOption.SHIPPED) -> {
                    callback()
                }

                else -> registerOnStartApp(callback)
            }
        }
        // Each new handler replaces the previous one here.
        INSTANCE = this
    }

    constructor(
        context: Context,
        platform: Platform,
        environment: Environment,
        apiKey: String,
        responseListener: ResponseListener? = null,
        initialisationOptions: List<InitialisationOption>,
        advertisingIdProvider: AdvertisingIdProvider? = null,
        initConfigConnectionManager: InitConfigConnectionManager = InitConfigConnectionManager.create(json),
        initConfigTimeout: Long = DEFAULT_TIMEOUT_MS,
        dispatchers: AppDispatchers = AppDispatchers.DEFAULT,
        scope: CoroutineScope = MainScope(),
        initConfigCache: InitConfigCache = InitConfigCache(
            context,
            platform,
            responseListener,
            json
        ),
        featureFlagFactory: FeatureFlags.Factory = FeatureFlags.Factory,
        trackingSDKFactory: TrackingFacade.Lock = TrackingFacade.Lock,
        processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
        velvoTorProvider: VelvoTorProvider = VelvoTorProvider(context),
        consentManager: TrackingConsentSource = TrackingConsentSource()
    ) : this(
        context = context,
        platform = platform,
        environment = environment,
        responseListener = responseListener,
        initialisationOptions = initialisationOptions,
        advertisingIdProvider = advertisingIdProvider,
        dispatchers = dispatchers,
        initConfigCache = initConfigCache,
        initConfigConnectionManager = initConfigConnectionManager,
        initConfigTimeout = initConfigTimeout,
        scope = scope,
        featureFlagFactory = featureFlagFactory,
        trackingSDKFactory = trackingSDKFactory,
        processLifecycle = processLifecycle,
        velvoTorProvider = velvoTorProvider,
        consentManager = consentManager
    )

    companion object {

        // 5 seconds.
        private const val DEFAULT_TIMEOUT_MS = 5_000L

        // Static reference to the most recently created instance of this class.
        @SuppressLint("StaticFieldLeak")
        var INSTANCE: InitConfigHandler? = null

        // One instance serves both the connection manager and the cache. Unknown keys are ignored,
        // so new fields in the response do not make parsing fail.
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    }
}
