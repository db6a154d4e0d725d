/*
 * fetchConfig passes a Platform to the environment's host lookup to choose the endpoint.
 */
package be.pellatix.tracking.config

internal class Platform(val profileName: String)
