/*
 * Gives a stream source's type and an optional integer offset.
 */
package app.model

data class StreamSource(val type: String, val offset: Int?)
