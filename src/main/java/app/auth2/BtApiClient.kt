/*
 * Exposes synchronous API calls by delegating to injected interactors, each of which must be
 * assigned before the first call that uses it. Stream, report and progress calls run suspend
 * repository work inside runBlocking, so the caller's thread waits for the result. Each network
 * call goes through the repository's apiCaller with a mapper that turns the response into a
 * Result. Credentials are read from and written to the same config object, so a value passed to
 * setCredentials is what getCredentials returns next.
 */
package app.auth2

import app.availability.ContentAvailabilitySource
import app.auth3.OAuthCredential
import app.dispatch.logDebug
import app.http.ApiHttpClient
import app.listener.ApiListener
import app.mapping2.ModelMappers
import app.model.Progress
import app.model.Report
import app.model.SignedStream
import app.progress5.SeriesDaoImpl
import app.reader.state.ReaderStateHolder
import app.report.ReportInteractor
import app.report.data.ReportRepository
import app.report.data.ReportResponseMapper
import app.stream.StreamRepository
import app.stream.StreamsExtractor
import app.streaming.StreamInteractor
import auth.signing.SafeApiCaller
import common.result.Result
import downloader.model.RefreshConfig
import kotlinx.coroutines.runBlocking
import network.events.NetworkClientsHolder
import kotlin.coroutines.EmptyCoroutineContext

internal class BtApiClient: ApiClient {

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var streamInteractor: StreamInteractor

    lateinit var progressInteractor: ReaderStateHolder

    lateinit var credentialsInteractor: RefreshConfig

    /**
     * Stays null unless assigned, and getConfig then returns null.
     */
    var config: ApiClientEventsDispatcher? = null

    lateinit var clientInteractor: NetworkClientsHolder

    lateinit var reportInteractor: ReportInteractor

    override fun getCredentials(): OAuthCredential {
        return credentialsInteractor.config.getCredentials()
    }

    override fun getClient(): ApiHttpClient {
        return clientInteractor.clientProvider.apiClient
    }

    // Blocks the calling thread until the request has finished
    override fun sendReport(report: Report): Result<Unit> {
        return runBlocking(EmptyCoroutineContext) {
            // The cast requires the concrete ReportRepository, whose apiCaller and api are used
            // below; any other implementation makes it throw ClassCastException.
            val repository = reportInteractor.repository as ReportRepository
            repository.apiCaller.call(ReportResponseMapper) {
                repository.api.sendReport(report)
            }
        }
    }

    override fun addListener(listener: ApiListener) {
        clientInteractor.listenerHolder.addListener(listener)
    }

    /**
     * Blocks until the progress is saved; value must be a SeriesDaoImpl, or the cast throws.
     */
    override fun reportProgress(progress: Progress): Result<Progress> {
        return runBlocking(EmptyCoroutineContext) {
            (progressInteractor.value as SeriesDaoImpl)
                .saveProgress(progress)
        }
    }

    override fun getReleasePreviewStream(releaseId: String): Result<SignedStream> {
        return runBlocking(EmptyCoroutineContext) {
            // Same path as getStreamOfType: concrete repository, SafeApiCaller and the shared
            // streamMapper turn one response into one SignedStream.
            val repository = streamInteractor.repository as StreamRepository
            val mapper = ModelMappers.streamMapper
            (repository.apiCaller as SafeApiCaller).call(mapper) {
                repository.api.getReleasePreviewStream(releaseId)
            }
        }
    }

    override fun getStreamOfType(trackId: String): Result<SignedStream> {
        val source = ContentAvailabilitySource.ONLINE
        return runBlocking(EmptyCoroutineContext) {
            val repository = streamInteractor.repository as StreamRepository
            val mapper = ModelMappers.streamMapper
            (repository.apiCaller as SafeApiCaller).call(mapper) {
                repository.api.getStream(trackId)
            }
        }
    }

    override fun getReleaseStreams(releaseId: String): Result<List<SignedStream>> {
        return runBlocking(EmptyCoroutineContext) {
            val repository = streamInteractor.repository as StreamRepository
            (repository.apiCaller as SafeApiCaller).call(StreamsExtractor) {
                repository.api.getReleaseStreams(releaseId)
            }
        }
    }

    override fun setCredentials(credentials: OAuthCredential) {
        logDebug {
            "Applying new credentials"
        }
        // Writes to the same config that getCredentials reads, so the change is visible to the
        // next getCredentials call.
        credentialsInteractor.config.setCredentials(credentials)
    }

    override fun getConfig(): ConformanceProfile? {
        return config
    }

    companion object

}
