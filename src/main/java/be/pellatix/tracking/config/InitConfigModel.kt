/*
 * Serializable response wrapper holding a single initConfig.
 */
package be.pellatix.tracking.config

import kotlinx.serialization.Serializable

@Serializable
internal data class InitConfigModel(val initConfig: InitConfig)
