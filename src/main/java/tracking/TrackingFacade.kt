package tracking

import android.content.Context
import android.net.Uri

import app.device.DeviceContext
import velvotor.VelvoTorProvider
import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.config.InitConfigType
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.Schema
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

import java.util.concurrent.TimeUnit

/**
 * Builds a Snowplow tracker from the first Snowplow entry in trackingConfigs. If there is no such
 * entry, snowplowTracker and snowplowConfig stay null and track() does nothing.
 */
internal class TrackingFacade(
    applicationContext: Context,
    trackingConfigs: List<TrackingConfig>,
    velvoTorProvider: VelvoTorProvider,
    private val consentReader: ConsentSource,
    initConfigType: InitConfigType,
) {
    companion object

    private val eventBuilderFactory = EventBuilder.Factory

    private val snowplowTracker: SnowplowTracker?
    private val snowplowConfig: TrackingConfig.Snowplow?

    init {
        val snowplowApiFactory = SnowplowApiFactory(consentReader, velvoTorProvider)

        // Only the first Snowplow config is used, and any further ones are ignored.
        val snowplowConfig: TrackingConfig.Snowplow? =
            trackingConfigs.firstOrNull { it is TrackingConfig.Snowplow } as TrackingConfig.Snowplow?

        if (snowplowConfig != null) {
            // Set collector endpoint and protocol
            val endpoint = snowplowConfig.endpoint
            val collectorConfiguration =
                H9.g_2(0).apply {
                    c = L9.c_2.POST
                    val scheme = Uri.parse(endpoint).scheme
                    d =
                        when (scheme) {
                            null -> L9.g_2.HTTPS
                            "https" -> L9.g_2.HTTPS
                            "http" -> L9.g_2.HTTP
                            else -> L9.g_2.HTTPS
                        }
                    b =
                        when (scheme) {
                            null -> "https://" + endpoint
                            "https" -> endpoint
                            "http" -> endpoint
                            else -> "https://" + endpoint
                        }
                }

            // Consent is read once, here. Without identifiable consent, the anonymous suffix is
            // appended to the Android app id, so anonymous and identified traffic report different
            // app ids. A later consent change does not alter the app id of this instance.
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
            val trackerConfiguration: H9.p_2 =
                H9.p_2(0).apply {
                    a = appId
                    c =
                        snowplowConfig.trackerConfiguration.base64Encoding
                    d =
                        snowplowConfig.trackerConfiguration.sessionContext
                    f =
                        snowplowConfig
                            .trackerConfiguration.platformContext
                    k =
                        snowplowConfig
                            .trackerConfiguration.lifeCycleAutotracking
                    i =
                        snowplowConfig
                            .trackerConfiguration.screenViewAutotracking
                    h =
                        snowplowConfig
                            .trackerConfiguration.screenContext
                    e =
                        snowplowConfig
                            .trackerConfiguration.applicationContext
                    J =
                        snowplowConfig
                            .trackerConfiguration.exceptionAutotracking
                    j =
                        snowplowConfig
                            .trackerConfiguration
                            .screenEngagementAutotracking
                    I =
                        snowplowConfig
                            .trackerConfiguration.installAutotracking
                    K = false
                    g =
                        snowplowConfig
                            .trackerConfiguration.deepLinkContext
                }

            // A focal meter entry exists only if the focal meter configuration is present and
            // enabled for Android. Otherwise it is null and is dropped at the filterNotNull below.
            val focalMeter =
                snowplowConfig.focalMeterConfiguration?.let {
                    if (it.focalMeterEnabledAndroid) {
                        H9.d_2(
                            it.focalMeterEndpoint,
                            FocalMeterCallbackAdapter(
                                FocalMeterCallback(snowplowApiFactory),
                            ),
                        )
                    } else {
                        null
                    }
                }

            // Both session timeouts are given in minutes.
            val sessionConfiguration =
                H9.n_2(
                    O9.c_2(
                        snowplowConfig.sessionConfig.foregroundTimeoutMinutes,
                        TimeUnit.MINUTES,
                    ),
                    O9.c_2(
                        snowplowConfig.sessionConfig.backgroundTimeoutMinutes,
                        TimeUnit.MINUTES,
                    ),
                )

            val namespace = snowplowConfig.namespace
            // Drops the focal meter entry when it is null, so the array holds two or three
            // configurations.
            val trackingConfigurations =
                arrayOf<H9.a_2?>(
                    trackerConfiguration,
                    sessionConfiguration,
                    focalMeter,
                ).filterNotNull().toTypedArray()

            // Providers are kept per namespace. Building a facade for a namespace that is already
            // registered reconfigures that provider instead of creating a second one.
            val existingServiceProvider: E9.n_2? = G9.a_2.b[namespace]
            val serviceProvider =
                if (existingServiceProvider != null) {
                    // Reset the service provider already registered for this namespace and apply the new configuration
                    val configurationList = ArrayList(listOf(*trackingConfigurations))
                    // In the reuse path, the collector configuration is passed inside the same
                    // list, after the tracking configurations.
                    configurationList.add(collectorConfiguration)
                    existingServiceProvider.c?.let {
                        F9.b_2.c(it.F)
                        F9.b_2.c(it.D)
                        F9.b_2.c(it.C)
                        F9.b_2.c(it.E)
                        F9.b_2.c(it.G)
                        it.b()
                        it.i.d()
                    }
                    existingServiceProvider.d?.d()
                    // If either lateinit-backed field below is null, this throws
                    // UninitializedPropertyAccessException and the provider is not reconfigured.
                    existingServiceProvider.b().b = null
                    (
                        existingServiceProvider.i
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property subjectConfiguration has not been initialized",
                            )
                    ).a = null
                    existingServiceProvider.d().a = null
                    existingServiceProvider.f().a = null
                    (
                        existingServiceProvider.l
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property gdprConfiguration has not been initialized",
                            )
                    ).a = null
                    existingServiceProvider.g(configurationList)
                    existingServiceProvider.d = null
                    existingServiceProvider.e = null
                    existingServiceProvider.c = null
                    existingServiceProvider.c()
                    existingServiceProvider
                } else {
                    // Register a new service provider for this namespace
                    E9.n_2(
                        applicationContext,
                        namespace,
                        collectorConfiguration,
                        listOf(*trackingConfigurations),
                    ).also { created ->
                        synchronized(G9.a_2::class.java) {
                            // The registry is written under the class lock. The first provider
                            // ever registered is also stored in G9.a_2.a, and later registrations
                            // leave it unchanged.
                            G9.a_2.b[namespace] = created
                            if (G9.a_2.a == null) {
                                G9.a_2.a = created
                            }
                        }
                    }
                }

            // The controller is created once per provider and cached, so a reused provider keeps
            // its existing controller.
            val trackerController =
                serviceProvider.f ?: E9.z_2(serviceProvider).also { serviceProvider.f = it }

            val deviceInfoProvider =
                snowplowApiFactory.deviceContext.deviceInfoProvider as DeviceInfoProvider
            // The init type name is lowercased. The version name falls back to "" when the package
            // info has none.
            val deviceContext =
                DeviceContext(
                    initConfigType.name.lowercase(),
                    applicationContext
                        .packageManager
                        .getPackageInfo(applicationContext.packageName, 0)
                        ?.versionName ?: "",
                    deviceInfoProvider.operatingSystemName(
                        applicationContext,
                    ),
                    (deviceInfoProvider.osVersionHolder.value as OperatingSystemVersion).version,
                    deviceInfoProvider.deviceModel,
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

    fun track(event: TrackingEvent) {
        // With no Snowplow config, every event is dropped without being built.
        snowplowConfig?.let { config ->
            val eventBuilder =
                with(eventBuilderFactory) {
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

            // Every tracked event carries the entities created from its builder.
            snowplowTracker?.let { tracker ->
                when (eventBuilder) {
                    is PageViewEventBuilder ->
                        K9.i_2(
                            eventBuilder.pageName,
                        ).apply {
                            d = eventBuilder.pageType
                            e(tracker.createEntities(eventBuilder))
                        }.also {
                            TrackingResponse.Info.PageViewTracked
                            tracker.track(it)
                        }
                    is StructuredEventBuilder ->
                        K9.l_2(
                            eventBuilder.category,
                            eventBuilder.action,
                        ).apply {
                            d = eventBuilder.label
                            e = eventBuilder.property
                            f = eventBuilder.value
                            e(tracker.createEntities(eventBuilder))
                        }.also {
                            TrackingResponse.Info.StructuredEventTracked
                            tracker.track(it)
                        }
                    is UnstructuredEventBuilder ->
                        K9.k_2(
                            eventBuilder.schema,
                            eventBuilder.payload,
                        ).apply {
                            e(tracker.createEntities(eventBuilder))
                        }.also {
                            TrackingResponse.Info.UnstructuredEventTracked
                            tracker.track(it)
                        }
                    is DeepLinkEventBuilder ->
                        if (eventBuilder.url.isNotEmpty()) {
                            K9
                                .d_2(eventBuilder.url)
                                .also { payload ->
                                    payload.c = eventBuilder.referrer
                                    payload.e(tracker.createEntities(eventBuilder))
                                }.also {
                                    TrackingResponse.Info.DeepLinkEventTracked
                                    tracker.track(it)
                                }
                        } else {
                            // Requires the parameters to hold a String under "method"; otherwise
                            // this cast throws.
                            val method = eventBuilder.parameters["method"] as String

                            val parameters =
                                tracker.schemaFactory.create(Schema.Kind.Failure, method, eventBuilder.parameters)

                            K9.k_2(
                                parameters.id,
                                parameters.payload,
                            ).also {
                                TrackingResponse.Failure.EmptyDeepLinkUrl()
                            }.also(tracker::track)
                        }
                }
            }
        }
    }
}
