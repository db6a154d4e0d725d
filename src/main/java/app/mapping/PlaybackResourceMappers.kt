package app.mapping

import android.net.Uri
import app.catalog.PlaybackResource
import app.catalog.PreviewResource
import app.catalog.PreviewStartType
import app.catalog.StreamSource
import app.entity.StreamContextEntity
import app.mapper.DataMapper
import app.model.SignedStream

/** A signed stream of one track as a playable resource (its url, duration in seconds and report context). */
val STREAM_MAPPER = DataMapper<SignedStream, PlaybackResource> {
    PlaybackResource(it.id, Uri.parse(it.url), it.duration, it.context)
}

/** The stored report context of a downloaded track. */
val MAPPER = DataMapper<StreamContextEntity, String> { it.context }

/** A signed preview stream as the sample to play; a source type other than release/track gives no start. */
val PREVIEW_MAPPER = DataMapper<SignedStream, PreviewResource> { stream ->
    val start = stream.source?.let { source ->
        PreviewStartType.entries.firstOrNull { it.name.equals(source.type, ignoreCase = true) }
            ?.let { StreamSource(it, source.offset) }
    }
    PreviewResource(stream.url, stream.duration, start)
}
