/*
 * Turns an init config into feature toggles: Snowplow is on only when the config and its snowplow
 * section are present.
 */
package be.pellatix.tracking.config

data class FeatureFlags(
    val snowplowEnabled: Boolean
) {

    companion object Factory {

        fun create(
            initConfig: InitConfig?
        ) = FeatureFlags(
            snowplowEnabled = initConfig?.snowplow != null
        )
    }
}
