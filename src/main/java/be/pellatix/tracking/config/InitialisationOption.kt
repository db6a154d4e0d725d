/*
 * Two initialisation options, SHIPPED and CLEAR_CACHE.
 */
package be.pellatix.tracking.config

internal enum class InitialisationOption {
    SHIPPED,
    CLEAR_CACHE
}
