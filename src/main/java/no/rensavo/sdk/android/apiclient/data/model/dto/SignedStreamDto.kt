/*
 * Signed stream replies. Each stream has an id, a duration, a URL, an optional source (type and
 * offset), a context and a remote target that defaults to null. A stream arrives in a single or a
 * list envelope.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/**
 * Where the stream comes from: a source type and an offset.
 */
data class StreamSourceDto(
    @Json(name = "type") val type: String,
    @Json(name = "offset") val offset: Int
)

/** A signed URL of one track (or preview) that the player opens directly. */
data class SignedStreamDto(
    @Json(name = "id") val id: String,
    @Json(name = "duration") val duration: Int,
    @Json(name = "type") val type: String?,
    @Json(name = "url") val url: String,
    @Json(name = "source") val source: StreamSourceDto?,
    @Json(name = "context") val context: String?,
    @Json(name = "target") val target: remote.RemoteTarget? = null
)

/**
 * Envelope of one signed stream under "signed_stream".
 */
data class SignedStreamResultDto(
    @Json(name = "signed_stream") val signedStream: SignedStreamDto
)

/**
 * Envelope of several, under "signed_streams".
 */
data class SignedStreamsCollectionResultDto(
    @Json(name = "signed_streams") val signedStreams: List<SignedStreamDto>
)
