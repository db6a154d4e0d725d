/*
 * Wires the API layer in declaration order, each member using ones built before it. One Moshi
 * instance serves both error parsing and the Retrofit converters. One Session backs the credential
 * store and the credential setter. The signed client is derived from the plain one and so shares
 * its timeouts. The apiClient object offers blocking calls that wait on the suspend API, map DTOs
 * to app models through apiCaller, and send credential changes to the session and eventDispatcher.
 */
package app.network

import android.content.Context
import app.api.AuthApi
import app.api.StreamApi
import app.api2.ApiService
import app.auth2.ApiClient
import app.auth2.AuthClient
import app.auth2.AuthModule
import app.auth2.ApiListener
import app.auth3.OAuthCredential
import app.auth5.CredentialEventTracker
import app.catalog.ApiClientEvent
import app.events.EventDispatcher
import auth.AutoCredentialsRefreshHandler
import auth.BeatAuthRepository
import auth.CredentialsRepository
import auth.Session
import auth.SessionCredentialsStore
import auth.SessionStore
import auth.signing.CredentialsAuthenticator
import auth.signing.CredentialsInterceptor
import auth.signing.CredentialsRefresher
import auth.signing.EnumConverterFactory
import auth.signing.ErrorBodyParser
import auth.signing.SafeApiCaller
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.model.Progress
import app.model.Report
import app.model.SignedStream
import app.mapping2.ModelMappers
import dto.AudioQuality
import dto.ContentAvailability
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamsCollectionResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReportDto
import common.result.Result
import config.ClientConfiguration
import downloader.model.RefreshConfig
import downloader.model.ServiceHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCreateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto
import java.time.ZoneOffset
import dto.LocalDateDto
import dto.LocalDateTimeDto
import no.rensavo.data.common.model.dto.JsonText
import okhttp3.OkHttpClient
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.time.LocalDate
import java.time.LocalDateTime
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

/**
 * Builds the app's clients of its API server from the [configuration] (config.properties): AuthApi
 * on a plain client, ApiService and StreamApi on a client that signs requests to the configured
 * host with the session's bearer token and, on a 401, refreshes the token once and retries
 * (auth/signing). The session's credentials are kept in the "session" SharedPreferences.
 */
class RetrofitFactory(context: Context, val configuration: ClientConfiguration) {

    /**
     * DateAdapters is added before the reflective Kotlin factory, so its adapters win for dates,
     * JsonText strings and BigDecimal.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(DateAdapters)
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * The same instance is handed to the credential store, the refresh handler and apiClient's
     * listener registration.
     */
    val eventDispatcher = EventDispatcher()

    /**
     * Private preferences file; apiClient's credential setter writes through this same object.
     */
    private val session = Session(context.getSharedPreferences("session", Context.MODE_PRIVATE))

    /**
     * Hands out the one Session instance every time.
     */
    val sessionStore = SessionStore { session }

    val credentialsStore: CredentialsRepository = SessionCredentialsStore(sessionStore, eventDispatcher)

    /** Runs API calls, mapping error answers through the server's error body. */
    val apiCaller = SafeApiCaller(ErrorBodyParser(moshi))

    /**
     * 30-second connect and read timeouts; the signed client is built from this one and inherits
     * them.
     */
    private val baseClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The auth API goes through the unsigned client, so its calls get no bearer token and have no
     * 401 authenticator.
     */
    val authApi: AuthApi = retrofit(baseClient).create(AuthApi::class.java)

    val authRepository = BeatAuthRepository(authApi, configuration.authConfig, apiCaller)

    val refreshHandler = AutoCredentialsRefreshHandler(authRepository, credentialsStore, eventDispatcher)

    /**
     * Shared by the interceptor and the authenticator, so both sign with the same credential
     * source.
     */
    private val signer = CredentialsRefresher(credentialsStore, configuration)

    /** The signed client: bearer token on requests to the configured host, one refresh on 401. */
    val client: OkHttpClient = baseClient.newBuilder()
        .addInterceptor(CredentialsInterceptor(signer))
        .authenticator(CredentialsAuthenticator(refreshHandler, signer))
        .build()

    /**
     * The public Retrofit instance uses the signed client; only authApi is built on the plain one.
     */
    val retrofit: Retrofit = retrofit(client)

    val apiService: ApiService = retrofit.create(ApiService::class.java)

    val streamApi: StreamApi = retrofit.create(StreamApi::class.java)

    /** The session: its credential (kept by [credentialsStore]) and credential events. */
    val apiClient: ApiClient = object : ApiClient {
        // Reads come from credentialsStore, while writes go straight to the session object.
        override var credential: OAuthCredential?
            get() = credentialsStore.getCredentials()
            set(value) {
                session.write(session, value)
                session.stateValue.setValue(value)
                // Listeners are told last, so on the event they find the stored and in-memory
                // value already updated.
                eventDispatcher.onCredentialsSaved(value)
            }

        // Gets the same repository, store and refresh handler as the signed client, so refreshes
        // from either path act on one credential.
        override val authModule: AuthModule =
            AuthClient(ServiceHolder(authRepository), RefreshConfig(credentialsStore as SessionCredentialsStore, refreshHandler))

        override fun addListener(listener: ApiListener) = eventDispatcher.addListener(listener)

        // Blocks the calling thread until saveProgress has finished.
        override fun reportProgress(progress: Progress): Result<Progress> = runBlocking { saveProgress(progress) }

        @Suppress("UNCHECKED_CAST")
        override fun sendReport(report: Report): Result<Unit> = runBlocking {
            // The success mapper ignores the reply body and yields Unit; the untyped result is
            // then cast to the declared type.
            apiCaller.execute({ Unit }) {
                // Arguments are positional, so they must follow ReportDto's parameter order.
                streamApi.createReport(with(report) {
                    ReportDto(action, report.context, version, time, userId, deviceId, offline, entityType, entityId, speed,
                        startPosition, stopPosition, totalLen, timeConsumed, readerPositionSelector, readerPositionRatio,
                        sentTime, shop, preview, isTerminal)
                })
            } as Result<Unit>
        }

        @Suppress("UNCHECKED_CAST")
        override fun getReleaseStreams(releaseId: String): Result<List<SignedStream>> = runBlocking {
            // Unwraps the collection and maps each stream in order; three streams in give three
            // SignedStream models out.
            apiCaller.execute({ data ->
                (data as SignedStreamsCollectionResultDto).signedStreams
                    .map { ModelMappers.signedStreamResultMapper(SignedStreamResultDto(it)) }
            }) { streamApi.getReleaseStreams(releaseId) } as Result<List<SignedStream>>
        }

        @Suppress("UNCHECKED_CAST")
        override fun getReleasePreviewStream(releaseId: String): Result<SignedStream> = runBlocking {
            // One stream reply mapped to one model; errors come back as the failed Result from
            // apiCaller.
            apiCaller.execute({ data -> ModelMappers.signedStreamResultMapper(data as SignedStreamResultDto) }) {
                streamApi.getPreviewStream(releaseId)
            } as Result<SignedStream>
        }

        /** An e-book's online stream, asked for in the e-book format. */
        @Suppress("UNCHECKED_CAST")
        override fun getStreamOfType(trackId: String): Result<SignedStream> = runBlocking {
            apiCaller.execute({ data -> ModelMappers.signedStreamResultMapper(data as SignedStreamResultDto) }) {
                // Online availability, with the lowercased name of E_BOOK as the quality argument.
                streamApi.getStream(ContentAvailability.ONLINE, trackId, AudioQuality.E_BOOK.name.lowercase())
            } as Result<SignedStream>
        }

        // Created with this apiClient; events returns its flow.
        private val tracker = CredentialEventTracker(this)

        override val events: Flow<ApiClientEvent> get() = tracker.eventFlow
    }

    /**
     * Sends one position to the server, as SeriesDaoImpl.saveProgress does (its DTO mappers in
     * app.mapping2 are not in the build): PATCH progresses/{id} when the progress has an id, else
     * POST progresses. Times go out in UTC.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveProgress(progress: Progress): Result<Progress> {
        // Moves the time to UTC and then drops the offset: 12:00+02:00 is sent as 10:00.
        val dateChanged = LocalDateTimeDto(progress.dateChanged.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime())
        // The reply's time is read back as UTC, so the returned progress names the same instant
        // that was sent.
        val toProgress: (Any) -> Any = {
            val dto = (it as SingleProgressResultDto).progress
            Progress(dto.id, dto.dateChanged.dateTime.atOffset(ZoneOffset.UTC), dto.entityId, dto.entityType,
                dto.positionRatio, dto.positionSelector, dto.positionType, dto.stopPosition)
        }
        // A local value lets the non-null id reach updateProgress.
        val id = progress.id
        // With an id the position is patched without entity type or id; without one it is created
        // for its entity.
        return if (id != null) apiCaller.execute(toProgress) {
            streamApi.updateProgress(ProgressUpdateDto(dateChanged, progress.positionType, progress.stopPosition,
                progress.positionSelector, progress.positionRatio), id)
        } as Result<Progress> else apiCaller.execute(toProgress) {
            streamApi.createProgress(ProgressCreateDto(progress.entityType, progress.entityId, dateChanged,
                progress.positionType, progress.stopPosition, progress.positionSelector, progress.positionRatio))
        } as Result<Progress>
    }

    /**
     * Retrofit asks converter factories in order, so EnumConverterFactory gets first refusal on
     * each type before Moshi.
     */
    private fun retrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(configuration.baseUrl)
        .client(client)
        .addConverterFactory(EnumConverterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /** ISO-8601 text for the date types the DTOs use, raw JSON text for @JsonText strings, and BigDecimal. */
    object DateAdapters {
        // Null text stays null; any other text must be ISO-8601 or parsing throws.
        @FromJson fun localDate(text: String?): LocalDate? = text?.let(LocalDate::parse)
        // toString writes the ISO form that the matching reader parses back.
        @ToJson fun localDate(value: LocalDate?): String? = value?.toString()
        @FromJson fun localDateTime(text: String?): LocalDateTime? = text?.let(LocalDateTime::parse)
        @ToJson fun localDateTime(value: LocalDateTime?): String? = value?.toString()
        // Keeps the offset as sent rather than converting to a zone.
        @FromJson fun offsetDateTime(text: String?): OffsetDateTime? = text?.let(OffsetDateTime::parse)
        @ToJson fun offsetDateTime(value: OffsetDateTime?): String? = value?.toString()
        // The DTO wrappers read and write the same ISO text as their bare types.
        @FromJson fun localDateDto(text: String?): LocalDateDto? = text?.let { LocalDateDto(LocalDate.parse(it)) }
        @ToJson fun localDateDto(value: LocalDateDto?): String? = value?.date?.toString()
        @FromJson fun localDateTimeDto(text: String?): LocalDateTimeDto? = text?.let { LocalDateTimeDto(LocalDateTime.parse(it)) }
        @ToJson fun localDateTimeDto(value: LocalDateTimeDto?): String? = value?.dateTime?.toString()

        // Reads any JSON value and re-serialises it, so a nested object such as {"a":1} arrives as
        // its compact JSON text.
        @FromJson @JsonText
        fun jsonText(reader: JsonReader): String? = reader.readJsonValue()?.let { value ->
            val buffer = Buffer()
            // use closes the writer, so the buffer is complete before it is read.
            JsonWriter.of(buffer).use { it.jsonValue(value) }
            buffer.readUtf8()
        }

        @ToJson
        fun jsonText(writer: JsonWriter, @JsonText value: String?) {
            // Parses the string back into a value so it is embedded as JSON, not as a quoted
            // string; text that is not valid JSON throws while writing.
            if (value == null) writer.nullValue() else writer.jsonValue(JsonReader.of(Buffer().writeUtf8(value)).readJsonValue())
        }

        /** BigDecimal, which Moshi has no adapter for (the Amplitude events' playback_rate), as an exact JSON number. */
        @ToJson fun bigDecimal(writer: JsonWriter, value: BigDecimal?) { writer.value(value) }
        // Reads the number as text to keep every digit and its scale, so 1.10 stays 1.10; a JSON
        // null is consumed and gives null.
        @FromJson fun bigDecimal(reader: JsonReader): BigDecimal? =
            if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else BigDecimal(reader.nextString())
    }
}
