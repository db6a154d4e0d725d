// Stand-in for the tracking SDK (be.pellatix), which no registry serves: this type is written from the app's calls to it.
package be.pellatix.tracking.config

/** The configuration of one tracker the SDK runs, taken from the init config. */
sealed class TrackingConfig {

    /** The Snowplow tracker: collector endpoint, namespace, tracker/session settings and schemas. */
    class Snowplow(config: InitConfig.Snowplow) : TrackingConfig() {
        val namespace = config.namespace
        val endpoint = config.endpoint
        val defaultValues = config.defaultValues
        val trackerConfiguration = config.trackerConfiguration
        val focalMeterConfiguration = config.focalMeterConfiguration
        val sessionConfig = config.sessionConfig
        val schema = config.schema
        val consentStructure = config.consentStructure
    }
}
