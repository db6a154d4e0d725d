/*
 * Describes a playable stream by url and duration, with optional source and context.
 */
package app.model

data class SignedStream(val id: String, val duration: Int, val type: String?, val url: String, val source: StreamSource?, val context: String?)
