/*
 * Turns an ordered list of WP audio documents into a NavigationTimeline with one segment and one
 * media object per document. Each document must come after the previous one in spine order and be
 * the very same object stored at its spine index, and either failure aborts the whole build with a
 * typed error. A document's duration comes from its linked resource's ISO 8601 value when that
 * matches the pattern, otherwise from the shared AudioDurationLoader reading the audio file.
 * Documents whose duration cannot be found still get an UNKNOWN zero-length segment, so the build
 * continues and the total counts only known durations.
 */
package app.audio

import android.content.Context
import android.util.Log
import resource.ResourceMetadata
import app.time.parseISO8601DurationMillis
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.SyncMediaAudioRef
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationType
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import java.util.regex.Pattern

/**
 * Builds a sync media timeline from a list of WP audio documents.
 */
internal class AudioTimelineBuilder(
    private val resourceProvider: ResourceProvider,
    private val context: Context,
) {
    /**
     * Created lazily on the first document and reused for every later one; public so the engine
     * can pick it up and restart its player after a build.
     */
    var durationReader: AudioDurationLoader? = null

    suspend fun createWpAudioTimeline(
        audioDocuments: List<WpAudioDocument>,
        spineDocuments: ArrayList<WpAudioDocument>,
        resourceProviderBaseUrl: String,
    ): TelnetroResult<NavigationTimeline> {
        // An empty list is rejected before any loader is created, so durationReader stays null in
        // that case.
        if (audioDocuments.isEmpty()) {
            return TelnetroResult.Error(
                TelnetroAudioPlayerException.EmptyDocumentList(
                    message = "Cannot create audio timeline with empty documents list.",
                ),
            )
        }

        var timelineDurationMs = 0
        val segments = mutableListOf<SyncMediaSegmentData>()
        val mediaObjects = mutableListOf<SyncMediaObjectData>()
        // Starts at -1 so a first document at spine index 0 passes the strict ordering check
        // below.
        var previousSpineIndex = -1

        audioDocuments.forEachIndexed { documentIndex, document ->
            if (previousSpineIndex >= document.indexInSpine) {
                // Requires strictly increasing spine indexes, so duplicates fail too: indexes 0,
                // 2, 2 pass twice and fail on the third document.
                return TelnetroResult.Error(
                    TelnetroAudioPlayerException.UnorderedDocumentList(
                        message = "Invalid audio documents order. WpAudioDocument list must follow the same order as the publication spine.",
                    ),
                )
            }

            // Uses reference identity rather than equality, so an equal copy of a spine document
            // is rejected; an index outside spineDocuments throws from the list lookup instead of
            // returning an error.
            if (document !== spineDocuments[document.indexInSpine]) {
                return TelnetroResult.Error(
                    TelnetroAudioPlayerException.IncorrectSpineDocument(
                        message = "The list of WpAudioDocument must be part of the publication spine.",
                    ),
                )
            }

            val linkedResource = document.linkedResource
            val documentUrl = document.contentUrl
            // Reuses one loader for the whole build rather than one per document.
            val durationReader = durationReader ?: AudioDurationLoader(resourceProvider, context).also {
                durationReader = it
            }

            val isoDurationSeconds = linkedResource.duration
            val documentDurationMsResult =
                if (isoDurationSeconds != null) {
                    // ISO 8601 duration such as "PT1H2M3.5S"
                    val durationPattern = Pattern.compile(
                        "^P(?!$)(\\d+(?:\\.\\d+)?Y)?(\\d+(?:\\.\\d+)?M)?(\\d+(?:\\.\\d+)?W)?(\\d+(?:\\.\\d+)?D)?(T(?=\\d)(\\d+(?:\\.\\d+)?H)?(\\d+(?:\\.\\d+)?M)?(\\d+(?:\\.\\d+)?S)?)?$",
                    )

                    // The pattern needs a leading P, rejects a bare P through the first lookahead
                    // and needs a digit after T, so PT1H2M3.5S matches while P and PT fall through
                    // to the audio file's duration.
                    if (durationPattern.matcher(isoDurationSeconds).matches()) {
                        val durationMs = parseISO8601DurationMillis(isoDurationSeconds).toInt()
                        TelnetroResult.Success<Int>(durationMs)
                    } else {
                        val message = "Invalid ISO 8601 duration: $isoDurationSeconds, using the audio file's duration"
                        // The warning is logged only when the configured level's ordinal is at or
                        // below WARNING's; the fallback to the audio file runs either way.
                        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
                            Log.w("TelnetroReaderFramework", message)
                        }
                        durationReader.getSegmentDurationMs(documentUrl)
                    }
                } else {
                    if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
                        Log.w("TelnetroReaderFramework", "No duration for document, using the audio file's duration")
                    }
                    durationReader.getSegmentDurationMs(documentUrl)
                }

            when (documentDurationMsResult) {
                is TelnetroResult.Success -> {
                    val documentDurationMs = documentDurationMsResult.data
                    // Only successful durations add to the total: documents of 60,000 ms, one
                    // failed and 30,000 ms give 90,000 ms.
                    timelineDurationMs += documentDurationMs

                    // segments and mediaObjects grow in step, one entry each per document in list
                    // order; the link id uses the document's position in audioDocuments, not its
                    // spine index, with segment 0 because each document is a single segment.
                    segments.add(
                        SyncMediaSegmentData(
                            durationMs = documentDurationMs,
                            durationType = SyncMediaSegmentDurationType.FIXED,
                            indexInSpine = document.indexInSpine,
                            linkId = SyncMediaAudioRef(
                                durationMs = documentDurationMs,
                                audioDocumentIndex = documentIndex,
                                segmentIndex = 0,
                            ).toId(),
                        ),
                    )

                    mediaObjects.add(
                        SyncMediaObjectData(
                            durationMs = documentDurationMs,
                            metadata = ResourceMetadata(
                                url = document.contentUrl,
                            ),
                        ),
                    )
                }

                is TelnetroResult.Error -> {
                    // A failed duration does not fail the build: the document gets a zero-length
                    // UNKNOWN segment and a media object with a null duration.
                    segments.add(
                        SyncMediaSegmentData(
                            durationMs = 0,
                            durationType = SyncMediaSegmentDurationType.UNKNOWN,
                            indexInSpine = document.indexInSpine,
                            linkId = SyncMediaAudioRef(
                                durationMs = null,
                                audioDocumentIndex = documentIndex,
                                segmentIndex = 0,
                            ).toId(),
                        ),
                    )

                    mediaObjects.add(
                        SyncMediaObjectData(
                            durationMs = null,
                            metadata = ResourceMetadata(
                                url = document.contentUrl,
                            ),
                        ),
                    )
                }
            }

            // Updated only after both entries are added, so the next document is checked against
            // this one.
            previousSpineIndex = document.indexInSpine
        }

        // index carries the summed known duration in milliseconds.
        return TelnetroResult.Success(
            NavigationTimeline(
                index = timelineDurationMs,
                initialSegments = segments,
                mediaObjects = mediaObjects,
                resourceProvider = resourceProvider,
                publicationHashSignature = resourceProviderBaseUrl,
            ),
        )
    }
}
