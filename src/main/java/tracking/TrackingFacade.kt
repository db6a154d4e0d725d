/*
 * Sets up a Snowplow tracker from the first Snowplow entry in the config list and turns app
 * tracking events into Snowplow events. Construction derives the collector network settings from
 * the endpoint, builds the app id from the consent state, and gathers tracker, session and
 * optional focal meter configurations. It then reuses or registers a ServiceProvider for the
 * namespace in Snowplow's global registry and wraps its tracker controller, with a device context,
 * in a SnowplowTracker. track maps each event through an event builder to a Snowplow event with
 * context entities. With no Snowplow config, both fields are null and track does nothing.
 */
package tracking

import android.content.Context
import android.net.Uri

import app.device.DeviceContext
import velvotor.VelvoTorProvider
import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.config.InitConfigType
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.ErrorFactory
import be.pellatix.tracking.snowplow.SnowplowTracker
import tracking.consent.ConsentSource
import deviceinfo.DeviceInfoProvider
import deviceinfo.OperatingSystemVersion
import eventbuilder.DeepLinkEventBuilder
import eventbuilder.EventBuilder
import eventbuilder.PageViewEventBuilder
import eventbuilder.StructuredEventBuilder
import eventbuilder.UnstructuredEventBuilder
import snowplowapi.FocalMeterCallback
import snowplowapi.FocalMeterCallbackAdapter
import snowplowapi.SnowplowApiFactory
import com.snowplowanalytics.core.tracker.ServiceProvider
import com.snowplowanalytics.core.tracker.TrackerControllerImpl
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.FocalMeterConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.event.DeepLinkReceived
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.event.Structured
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.Protocol
import com.snowplowanalytics.snowplow.util.TimeMeasure

import java.util.concurrent.TimeUnit

class TrackingFacade(
    applicationContext: Context,
    trackingConfigs: List<TrackingConfig>,
    velvoTorProvider: VelvoTorProvider,
    val consentReader: ConsentSource,
    initConfigType: InitConfigType,
) {
    /**
     * Factory that forwards its arguments unchanged to the constructor.
     */
    companion object Lock {
        fun create(
            applicationContext: Context,
            trackingConfigs: List<TrackingConfig>,
            velvoTorProvider: VelvoTorProvider,
            consentReader: ConsentSource,
            initConfigType: InitConfigType,
        ) = TrackingFacade(applicationContext, trackingConfigs, velvoTorProvider, consentReader, initConfigType)
    }

    /**
     * Used as the receiver in track, so the builder constructors there are resolved within the
     * factory's scope.
     */
    private val eventBuilderFactory = EventBuilder.Factory

    /**
     * Set together in init: either both hold values or both are null, which is why track only
     * needs to check snowplowConfig first.
     */
    private val snowplowTracker: SnowplowTracker?
    private val snowplowConfig: TrackingConfig.Snowplow?

    init {
        // Provides the consent reader, the device context and the focal meter callback used
        // further down.
        val snowplowApiFactory = SnowplowApiFactory(consentReader, velvoTorProvider, applicationContext)

        // Only the first Snowplow entry is used, and any later ones are ignored.
        val snowplowConfig: TrackingConfig.Snowplow? =
            trackingConfigs.firstOrNull { it is TrackingConfig.Snowplow } as TrackingConfig.Snowplow?

        if (snowplowConfig != null) {
            // Set collector endpoint and protocol
            val endpoint = snowplowConfig.endpoint
            val collectorConfiguration =
                NetworkConfiguration().apply {
                    method = HttpMethod.POST
                    val scheme = Uri.parse(endpoint).scheme
                    protocol =
                        when (scheme) {
                            null -> Protocol.HTTPS
                            "https" -> Protocol.HTTPS
                            "http" -> Protocol.HTTP
                            else -> Protocol.HTTPS
                        }
                    this.endpoint =
                        when (scheme) {
                            null -> "https://" + endpoint
                            "https" -> endpoint
                            "http" -> endpoint
                            else -> "https://" + endpoint
                        }
                }

            // Consent is read once here, so the suffix is added only when identifiable consent is
            // missing at construction. A later change in consent leaves the app id as it is until
            // a new facade is built.
            val anonymousSuffix =
                if (!snowplowApiFactory.consentReader.hasIdentifiableConsent()) {
                    snowplowConfig.trackerConfiguration.anonymousSuffix
                } else {
                    ""
                }
            val appId =
                snowplowConfig
                    .trackerConfiguration.appIdAndroid + anonymousSuffix

            // Set tracker configuration
            val trackerConfiguration: TrackerConfiguration =
                TrackerConfiguration().apply {
                    this.appId = appId
                    base64encoding =
                        snowplowConfig.trackerConfiguration.base64Encoding
                    sessionContext =
                        snowplowConfig.trackerConfiguration.sessionContext
                    platformContext =
                        snowplowConfig
                            .trackerConfiguration.platformContext
                    lifecycleAutotracking =
                        snowplowConfig
                            .trackerConfiguration.lifecycleAutotracking
                    screenViewAutotracking =
                        snowplowConfig
                            .trackerConfiguration.screenViewAutotracking
                    screenContext =
                        snowplowConfig
                            .trackerConfiguration.screenContext
                    this.applicationContext =
                        snowplowConfig
                            .trackerConfiguration.applicationContext
                    exceptionAutotracking =
                        snowplowConfig
                            .trackerConfiguration.exceptionAutotracking
                    screenEngagementAutotracking =
                        snowplowConfig
                            .trackerConfiguration
                            .screenEngagementAutotracking
                    installAutotracking =
                        snowplowConfig
                            .trackerConfiguration.installAutotracking
                    // Diagnostic autotracking is always off, whatever the config says.
                    diagnosticAutotracking = false
                    deepLinkContext =
                        snowplowConfig
                            .trackerConfiguration.deepLinkContext
                }

            // Null when the focal meter block is absent or not enabled for Android; the null is
            // dropped by filterNotNull below.
            val focalMeter =
                snowplowConfig.focalMeterConfiguration?.let {
                    if (it.focalMeterEnabledAndroid) {
                        FocalMeterConfiguration(
                            it.focalMeterEndpoint,
                            FocalMeterCallbackAdapter(
                                FocalMeterCallback(snowplowApiFactory),
                            ),
                        )
                    } else {
                        null
                    }
                }

            // Both timeouts are taken from the config as minutes.
            val sessionConfiguration =
                SessionConfiguration(
                    TimeMeasure(
                        snowplowConfig.sessionConfig.foregroundTimeoutMinutes,
                        TimeUnit.MINUTES,
                    ),
                    TimeMeasure(
                        snowplowConfig.sessionConfig.backgroundTimeoutMinutes,
                        TimeUnit.MINUTES,
                    ),
                )

            val namespace = snowplowConfig.namespace
            // The collector configuration is left out of this array because the two provider paths
            // below take it in different ways.
            val trackingConfigurations =
                arrayOf<Configuration?>(
                    trackerConfiguration,
                    sessionConfiguration,
                    focalMeter,
                ).filterNotNull().toTypedArray()

            // A provider already registered under this namespace is reused, so building the facade
            // again reconfigures the existing provider instead of creating a second one.
            val existingServiceProvider: ServiceProvider? = Snowplow.serviceProviderInstances[namespace]
            val serviceProvider =
                if (existingServiceProvider != null) {
                    // Reset the service provider already registered for this namespace and apply the new configuration
                    val configurationList = ArrayList(listOf(*trackingConfigurations))
                    // reset takes one list, so the network configuration is appended to the other
                    // configurations here.
                    configurationList.add(collectorConfiguration)
                    // Snowplow's ServiceProvider.reset: stops the tracker and emitter, applies the list, makes a new tracker.
                    existingServiceProvider.reset(configurationList)
                    existingServiceProvider
                } else {
                    // Register a new service provider for this namespace
                    ServiceProvider(
                        applicationContext,
                        namespace,
                        collectorConfiguration,
                        listOf(*trackingConfigurations),
                    ).also { created ->
                        synchronized(Snowplow::class.java) {
                            // The registry is written under the class lock. The first provider
                            // ever registered is also stored as the default provider, and later registrations
                            // leave it unchanged.
                            Snowplow.serviceProviderInstances[namespace] = created
                            if (Snowplow.defaultServiceProvider == null) {
                                Snowplow.defaultServiceProvider = created
                            }
                        }
                    }
                }

            // Uses the provider's controller if it has one; otherwise it creates one and stores it
            // on the provider, so later calls get the same controller.
            val trackerController =
                serviceProvider.trackerController ?: TrackerControllerImpl(serviceProvider).also { serviceProvider.trackerController = it }

            // Both this cast and the OperatingSystemVersion cast below throw ClassCastException if
            // the device info objects are of other types.
            val deviceInfoProvider =
                snowplowApiFactory.deviceContext.deviceInfoProvider as DeviceInfoProvider
            // The first value is the init config type name in lower case. The app version falls
            // back to an empty string when versionName is null.
            val deviceContext =
                DeviceContext(
                    initConfigType.name.lowercase(),
                    applicationContext
                        .packageManager
                        .getPackageInfo(applicationContext.packageName, 0)
                        ?.versionName ?: "",
                    osType = deviceInfoProvider.operatingSystemName(
                        applicationContext,
                    ),
                    systemVersion = (deviceInfoProvider.osVersionHolder.value as OperatingSystemVersion).version,
                    deviceType = deviceInfoProvider.deviceModel,
                )
            snowplowTracker =
                SnowplowTracker(
                    trackerController,
                    snowplowConfig,
                    snowplowApiFactory.consentReader,
                    deviceContext,
                )
            this.snowplowConfig = snowplowConfig
        } else {
            snowplowTracker = null
            this.snowplowConfig = null
        }
    }

    /**
     * Does nothing when no Snowplow config was found at construction.
     */
    fun track(event: TrackingEvent) {
        snowplowConfig?.let { config ->
            val eventBuilder =
                with(eventBuilderFactory) {
                    // The when covers every TrackingEvent subtype, and each builder gets the same
                    // config.
                    when (event) {
                        is TrackingEvent.PageView -> PageViewEventBuilder(event.parameters, config)
                        is TrackingEvent.Structured ->
                            StructuredEventBuilder(
                                event.parameters,
                                config,
                            )
                        is TrackingEvent.Unstructured ->
                            UnstructuredEventBuilder(
                                event.parameters,
                                config,
                            )
                        is TrackingEvent.DeepLink -> DeepLinkEventBuilder(event.parameters, config)
                    }
                }

            // Each builder type maps to one Snowplow event type, and every event gets the contexts
            // that the tracker builds from its builder before it is tracked.
            snowplowTracker?.let { tracker ->
                when (eventBuilder) {
                    is PageViewEventBuilder ->
                        ScreenView(
                            eventBuilder.pageName,
                        ).apply {
                            // The page type goes into the screen view's type field, and the page
                            // name is passed to the constructor.
                            type = eventBuilder.pageType
                            entities(tracker.buildContexts(eventBuilder))
                        }.also {
                            TrackingResponse.Info.PageViewTracked
                            tracker.track(it)
                        }
                    is StructuredEventBuilder ->
                        Structured(
                            eventBuilder.category,
                            eventBuilder.action,
                        ).apply {
                            // Label, property and value are copied as they are, and the category
                            // and action are passed to the constructor.
                            label = eventBuilder.label
                            property = eventBuilder.property
                            value = eventBuilder.value
                            entities(tracker.buildContexts(eventBuilder))
                        }.also {
                            TrackingResponse.Info.StructuredEventTracked
                            tracker.track(it)
                        }
                    is UnstructuredEventBuilder ->
                        SelfDescribing(
                            eventBuilder.schema,
                            eventBuilder.payload,
                        ).apply {
                            entities(tracker.buildContexts(eventBuilder))
                        }.also {
                            TrackingResponse.Info.UnstructuredEventTracked
                            tracker.track(it)
                        }
                    is DeepLinkEventBuilder ->
                        if (eventBuilder.url.isNotEmpty()) {
                            DeepLinkReceived(eventBuilder.url)
                                .also { payload ->
                                    payload.referrer = eventBuilder.referrer
                                    payload.entities(tracker.buildContexts(eventBuilder))
                                }.also {
                                    TrackingResponse.Info.DeepLinkEventTracked
                                    tracker.track(it)
                                }
                        } else {
                            // The builder's parameters must hold a String under "method";
                            // otherwise this cast throws and nothing is tracked.
                            val method = eventBuilder.parameters["method"] as String

                            // The error factory builds the schema and content of a deep-link error
                            // from the method and the original parameters.
                            val parameters =
                                tracker.errorFactory.createError(ErrorFactory.ErrorType.DeepLinkError, method, eventBuilder.parameters)

                            // The error is sent as a self-describing event without added context
                            // entities, unlike the other branches.
                            SelfDescribing(
                                parameters.schema,
                                parameters.content,
                            ).also {
                                TrackingResponse.Failure.EmptyDeepLinkUrl()
                            }.also(tracker::track)
                        }
                }
            }
        }
    }
}
