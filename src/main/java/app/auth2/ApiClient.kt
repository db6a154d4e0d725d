package app.auth2

import app.auth3.OAuthCredential
import app.catalog.ApiClientEvent
import app.model.Progress
import app.model.Report
import app.model.SignedStream
import common.result.Result
import kotlinx.coroutines.flow.Flow

/** The session as the app sees it: the credential requests are signed with, and its events. */
interface ApiClient {
    /** The current credential; setting it stores it (null logs out). */
    var credential: OAuthCredential?

    /** The account's token grants (AuthClient); null when the client has none. */
    val authModule: AuthModule?

    /** Credential events; a refresh error that is not a network error ends the session. */
    val events: Flow<ApiClientEvent>

    fun addListener(listener: ApiListener)

    /** Sends one listening/reading position: an update when it has an id, else a new progress. */
    fun reportProgress(progress: Progress): Result<Progress>

    /** Posts one consumption report. */
    fun sendReport(report: Report): Result<Unit>

    /** The signed streams of a release's tracks (GET streams/release/{releaseId}). */
    fun getReleaseStreams(releaseId: String): Result<List<SignedStream>>

    /** The signed preview stream of a release (GET streams/previews/{releaseId}). */
    fun getReleasePreviewStream(releaseId: String): Result<SignedStream>

    /** The signed online stream of one track, e.g. an e-book (GET streams/online/{trackId}). */
    fun getStreamOfType(trackId: String): Result<SignedStream>

    fun currentCredential(): OAuthCredential? = credential

    fun setSession(credential: OAuthCredential?) {
        this.credential = credential
    }
}
