package app.license

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import app.dispatch.LicenseClient
import app.encryption.Encryptor
import app.future.TokenSalter
import app.license2.BlockedLicense
import app.license2.ClientSession
import app.license2.LicenseCheckRequest
import app.license2.LicenseCheckResponse
import app.license2.LicenseData
import app.license2.LicenseErrorCode
import app.license2.LicenseResponseType
import app.license2.OnlineClientSessionRequest
import app.license2.ValidOfflineLicenseData
import app.reader4.LicenseConfig
import app.systeminfo.SystemInfoProvider
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineLicenseOptions
import com.telnetro.readingsystem.base.EngineEventDataObjectType
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.exception.ApiKeyNotSetException
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import events.LicenseEventFlow
import events.LicenseStateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import java.lang.reflect.Field
import java.security.MessageDigest
import java.util.Calendar
import java.util.Random

/**
 * Checks and exposes the state of the current license, providing a singleton interface.
 */
class LicenseManager(
    private val apiClient: LicenseClient,
    private val storage: LicenseStorage,
    private val clock: () -> Long
) {
    /** Holds all mutable state for a [LicenseManager] instance. */
    internal class LicenseState {

        /** Last [LicenseCheckResponse]. */
        var lastLicense: LicenseCheckResponse? = null

        /** The time of the last license check. */
        var lastCheckTime: Long = 0

        /** Whether a request is currently being processed. */
        var requestInFlight = false

        /** When true, will emit [LicenseEventFlow]'s [LicenseStateEvent] upon opening next [ClientSession]. */
        var blockPending = false

        /** List of currently registered listeners. */
        val listeners = mutableListOf<OnLicenseEventListener>()
    }

    internal val licenseState = LicenseState()

    /** Currently active [ClientSession]s associated with their handles. */
    private val sessions = mutableMapOf<String, ClientSession>()

    /**
     * Opens a [ClientSession] for the [epubHandle] with a given [readingSessionOptions].
     * Capable of replacing a [ClientSession] which has already been processed.
     * @param readingSessionOptions The [ReadingSessionOptions] to use for the [ClientSession].
     * @param epubHandle The handle to use for the [ClientSession].
     */
    suspend fun openSession(readingSessionOptions: ReadingSessionOptions, epubHandle: String) {
        // Should not replace an unprocessed session if it already exists.
        val existingSession = sessions[epubHandle]
        // An unprocessed session keeps its start time and trigger state. Only a processed one is
        // replaced by a fresh session.
        if (existingSession != null && !existingSession.processed) {
            return
        }

        // The new session has no startTimestamp, so its next refreshLicense starts the license
        // check.
        sessions[epubHandle] = ClientSession(readingSessionOptions, epubHandle)

        if (licenseState.blockPending) {
            licenseState.blockPending = false
            LicenseEventFlow.flow.emit(LicenseStateEvent(false))
        }
    }

    /**
     * Checks if the session for the given handle already has triggered a usage report and
     * if not checks the [LicenseManager] state for an online license.
     * - If there is an online license and no request is in flight will check the [OnlineClientSessionRequest] timing and
     * send it if it's required (i.e. if [LicenseCheckResponse.minReadDurationS] has been met).
     * - If the session has not started yet, starts it and does a [LicenseCheckRequest].
     * - If [LicenseCheckRequest] returns a [LicenseErrorCode] emits it in [OnLicenseEventListener.onLicenseReadingSessionBlocked].
     * @param readingSessionToken The handle to use for the [ClientSession].
     */
    suspend fun refreshLicense(readingSessionToken: String) {
        // Retrieve the session for the provided handle and simply exit if none is found.
        val session = sessions[readingSessionToken] ?: return

        // A usage report has already been triggered for this session.
        if (session.triggered) return

        // Requires the license API key and secret to be configured.
        val apiKey = LicenseConfig.apiKey ?: throw ApiKeyNotSetException()
        // Both values are checked before the session is touched, so a missing one leaves the
        // session unstarted.
        val apiSecret = LicenseConfig.apiSecret ?: throw ApiKeyNotSetException()
        val readingSystemEngineLicenseOptionData = ReadingSystemEngineLicenseOptions(
            apiKey,
            apiSecret
        )

        var startTimestamp = session.startTimestamp
        // The first refresh only records the start time and checks the license. Usage is reported
        // on a later refresh, once the minimum read duration has passed.
        if (startTimestamp == null) {
            session.startTimestamp = clock()
            requestLicense(session, readingSystemEngineLicenseOptionData)
        } else {
            // With no cached license there is nothing to report against.
            val onlineLicense = licenseState.lastLicense ?: return

            if (licenseState.requestInFlight) {
                return
            }

            val currentTime = clock()
            // minReadDurationS is in seconds and the clock in milliseconds. For example, 30 s
            // becomes 30 000 ms of reading since startTimestamp.
            if (currentTime - startTimestamp >= onlineLicense.minReadDurationS * 1000) {
                // Set before the report so that further refresh calls for this session return at
                // the top while retries are still running.
                session.triggered = true
                fetchLicenseWithRetry(
                    session,
                    onlineLicense.includeValidationData,
                    onlineLicense.licenseId,
                    readingSystemEngineLicenseOptionData
                )
            }
        }
    }

    /** Will request a new [LicenseCheckResponse] if there is none or it's been at least 1 hour since last fetch. */
    internal suspend fun requestLicense(
        session: ClientSession,
        readingSystemEngineOptionData: ReadingSystemEngineLicenseOptions
    ) {
        if (licenseState.requestInFlight) {
            return
        }

        // A cached license is reused for under an hour (3 600 000 ms) after its check.
        if (licenseState.lastLicense != null && clock() - licenseState.lastCheckTime < ONE_HOUR) {
            return
        }
        // Cleared first, so a check that ends without a license leaves lastLicense null, and
        // refreshLicense then skips reporting.
        licenseState.lastLicense = null
        licenseState.lastCheckTime = 0

        // While verifyLicense suspends, other calls see the flag and return instead of starting a
        // second check.
        licenseState.requestInFlight = true
        verifyLicense(session, readingSystemEngineOptionData)
        licenseState.requestInFlight = false
    }

    /** Marks the session processed and notifies the listeners that it is blocked. */
    private suspend fun blockSession(session: ClientSession, errorCode: LicenseErrorCode) {
        // Marked before notifying, so openSession can replace this session afterwards.
        session.processed = true

        val license = storage.loadLicense()
        val blockedLicense = when {
            // An existing block record is reused, so its blockedUntil is not pushed forward on
            // every block. The 30-day window counts from the first block that was saved.
            license?.blockedLicenseData != null -> license.blockedLicenseData!!
            else -> {
                // Calendar adds 30 calendar days, rolling over month ends.
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = clock()
                    add(Calendar.DAY_OF_MONTH, 30)
                }
                val blockedUntil = calendar.timeInMillis
                BlockedLicense(
                    errorCode == LicenseErrorCode.OFFLINE_LICENSE_EXPIRED,
                    blockedUntil
                ).also {
                    storage.saveLicense(
                        LicenseData(
                            null,
                            it
                        )
                    )
                }
            }
        }

        // The blocked-state event fires only once the clock is past blockedUntil. blockPending
        // makes the next openSession emit the opposite event once.
        if (clock() > blockedLicense.blockedUntil) {
            licenseState.blockPending = true
            LicenseEventFlow.flow.emit(LicenseStateEvent(true))
        }

        // A failed server contact is reported as an expired offline license when the stored block
        // was recorded for that reason.
        val finalErrorCode = if (errorCode == LicenseErrorCode.FAILED_TO_CONTACT_LICENSE_SERVER
            && blockedLicense.offlineExpired
        ) {
            LicenseErrorCode.OFFLINE_LICENSE_EXPIRED
        } else {
            errorCode
        }

        getListeners().forEach {
            it.onLicenseReadingSessionBlocked(
                LicenseEngineEventData(
                    EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                    EngineEventDataType.LICENSE_READING_SESSION_BLOCKED,
                    resolveSessionToken(session),
                    finalErrorCode.toString(),
                    session.readingSessionOptions.userToken
                )
            )
        }
    }

    /** Reports the session's reading time, retrying with a growing delay while offline, and handles the response. */
    private suspend fun fetchLicenseWithRetry(
        session: ClientSession,
        includeValidationData: Boolean,
        licenseId: String,
        readingSystemEngineOptionData: ReadingSystemEngineLicenseOptions,
    ) {
        var backoffDelay = INITIAL_BACKOFF_DELAY
        var offlineCount = 0

        var hashedAppInstanceToken: String? = null
        var appInstanceToken: String? = null
        if (includeValidationData) {
            // The device id is created once and stored. It is 32 random bytes, Base64 without line
            // breaks, giving 44 characters. commit = false writes it asynchronously.
            appInstanceToken =
                storage.getPreferences()?.getString(LicenseStorage.DEVICE_ID_KEY, null) ?: run {
                    val byteArray = ByteArray(32)
                    val random = Random()
                    random.nextBytes(byteArray)
                    Base64.encodeToString(byteArray, Base64.NO_WRAP)
                        .also {
                            storage.getPreferences()?.edit(commit = false) {
                                putString(LicenseStorage.DEVICE_ID_KEY, it)
                            }
                        }
                }
            hashedAppInstanceToken = hashSaltedToken(session.publicationHashSignature, licenseId)
        }

        // Order: publicationToken, then the hash built above, then the same hash computed here.
        // The result is therefore never null.
        val publicationId = session.readingSessionOptions.publicationToken ?: hashedAppInstanceToken
        ?: hashSaltedToken(
            session.publicationHashSignature,
            licenseId
        )
        // Integer seconds, truncated. For example, 90 500 ms becomes 90.
        val elapsedTimeSeconds =
            (clock() - session.startTimestamp!!).toInt() / 1000
        val clientSessionOptionData = OnlineClientSessionRequest(
            elapsedTimeSeconds,
            readingSystemEngineOptionData.licenseApiKey,
            readingSystemEngineOptionData.licenseApiSecret,
            publicationId,
            session.readingSessionOptions.userToken,
            hashedAppInstanceToken,
            appInstanceToken
        )

        var response: LicenseCheckResponse? = null
        while (response == null) {
            // A failed result doesn't tell whether the server or the internet connection caused it.
            val result = apiClient.reportUsage(clientSessionOptionData)
            if (result.isFailure) {
                // Assuming we are always offline.
                offlineCount++
                if (offlineCount == MAX_OFFLINE_RETRIES) {
                    // After the fifth failure, listeners get an offline event instead of a block,
                    // and the session is closed as processed.
                    getListeners().forEach {
                        it.onLicenseReadingSessionOffline(
                            LicenseEngineEventData(
                                EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                                EngineEventDataType.LICENSE_READING_SESSION_OFFLINE,
                                resolveSessionToken(session),
                                null,
                                session.readingSessionOptions.userToken
                            )
                        )
                    }
                    session.processed = true
                    return
                }

                getListeners().forEach {
                    it.onLicenseReadingSessionPending(
                        LicenseEngineEventData(
                            EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            EngineEventDataType.LICENSE_READING_SESSION_PENDING,
                            resolveSessionToken(session),
                            null,
                            session.readingSessionOptions.userToken
                        )
                    )
                }
                // The delay doubles before each wait. Failures 1 to 4 wait 4, 8, 16 and 32 s. The
                // fifth failure returns above without waiting.
                backoffDelay *= 2
                delay(backoffDelay)
            } else {
                response = result.getOrNull()
            }
        }

        when (response.type) {
            LicenseResponseType.CONTINUE -> {
                getListeners().forEach {
                    it.onLicenseReadingSessionContinued(
                        LicenseEngineEventData(
                            EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            EngineEventDataType.LICENSE_READING_SESSION_CONTINUED,
                            resolveSessionToken(session),
                            null,
                            session.readingSessionOptions.userToken
                        )
                    )
                }
                // processed lets openSession replace this session with a fresh one.
                session.processed = true
            }

            LicenseResponseType.FETCH -> {
                // Clearing triggered lets a later refreshLicense report this session again, and
                // clearing the cached license stops the report branch there until the check below
                // stores a new one.
                session.triggered = false
                licenseState.lastLicense = null
                licenseState.lastCheckTime = 0
                // The scope shares the caller's Job, so verification runs as its child. This
                // function returns before verification finishes, but cancelling the caller also
                // cancels the check.
                CoroutineScope(coroutineContext).launch {
                    verifyLicense(session, readingSystemEngineOptionData)
                }
            }

            LicenseResponseType.IGNORE -> {
                getListeners().forEach {
                    it.onLicenseReadingSessionStarted(
                        LicenseEngineEventData(
                            EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            EngineEventDataType.LICENSE_READING_SESSION_STARTED,
                            resolveSessionToken(session),
                            null,
                            session.readingSessionOptions.userToken
                        )
                    )
                }
                session.processed = true
            }

            else -> {
                val errorCode = when (response.type) {
                    LicenseResponseType.INVALID_CLIENT_ID -> LicenseErrorCode.INVALID_LICENSE_API_KEY
                    LicenseResponseType.INVALID_CLIENT_SECRET -> LicenseErrorCode.INVALID_LICENSE_API_SECRET
                    LicenseResponseType.DISABLED_CLIENT -> LicenseErrorCode.LICENSE_DEACTIVATED
                    LicenseResponseType.ORIGIN_BLOCKED -> LicenseErrorCode.ORIGIN_BLOCKED
                    else -> LicenseErrorCode.UNKNOWN
                }
                blockSession(session, errorCode)
            }
        }
    }

    /**
     * Order: publicationToken, then the salted hash of the cached license id, otherwise an empty
     * token.
     */
    private fun resolveSessionToken(session: ClientSession) = when {
        session.readingSessionOptions.publicationToken != null -> session.readingSessionOptions.publicationToken!!
        licenseState.lastLicense != null -> hashSaltedToken(
            session.publicationHashSignature,
            licenseState.lastLicense!!.licenseId
        )
        else -> ""
    }

    /**
     * Fetches a [LicenseCheckResponse] using a [LicenseCheckRequest] built from the provided options.
     * If it receives a [LicenseResponseType.LICENSE_VALID] response will publish a valid
     * [LicenseData] to [storage] and update the [licenseState] with it.
     * Otherwise, or if the server can't be reached and no usable offline license is stored, blocks the session.
     */
    private suspend fun verifyLicense(
        session: ClientSession,
        readingSystemEngineLicenseOptionData: ReadingSystemEngineLicenseOptions
    ) {
        var backoffDelay = INITIAL_BACKOFF_DELAY
        var offlineCount = 0

        var licenseCheckResponse: LicenseCheckResponse? = null

        val onlineLicenseRequestData = LicenseCheckRequest(
            readingSystemEngineLicenseOptionData.licenseApiKey,
            readingSystemEngineLicenseOptionData.licenseApiSecret
        )

        // If the apiClient responds with a non-null value, the loop ends and the response is handled.
        while (licenseCheckResponse == null) {
            // A failed result doesn't tell whether the server or the internet connection caused it.
            val result = apiClient.requestLicense(onlineLicenseRequestData)
            if (result.isFailure) {
                // Assume we are always offline as determining the reason is not possible.
                offlineCount++

                if (offlineCount == MAX_OFFLINE_RETRIES) {
                    // get backup license to check against.
                    val validOfflineLicenseData = storage.loadLicense()?.validOfflineLicenseData
                    if (validOfflineLicenseData == null) {
                        // No backup license has been stored.
                        blockSession(session, LicenseErrorCode.FAILED_TO_CONTACT_LICENSE_SERVER)
                    } else if (validOfflineLicenseData.apiKey != readingSystemEngineLicenseOptionData.licenseApiKey) {
                        // Clear storage for the new API Key.
                        storage.getPreferences()?.edit {
                            remove(LicenseStorage.LICENSE_CACHE_KEY)
                        }

                        blockSession(session, LicenseErrorCode.FAILED_TO_CONTACT_LICENSE_SERVER)
                    } else if (validOfflineLicenseData.validUntil < clock()) {
                        // Offline license data has expired - this is handled as a specific case.
                        blockSession(session, LicenseErrorCode.OFFLINE_LICENSE_EXPIRED)
                    } else {
                        // If all handled cases fail have a valid offline license and can proceed with reading.
                        // Assign the valid offline response to the license state.
                        licenseState.lastLicense = validOfflineLicenseData.licenseCheckResponse
                        licenseState.lastCheckTime = clock()
                    }
                    return // Processing the offline scenario is complete. Exit the function.
                }

                // If we haven't reached the offlineCount max, assume it will work soon and inform the Reading System.
                getListeners().forEach {
                    it.onLicenseReadingSessionPending(
                        LicenseEngineEventData(
                            EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            EngineEventDataType.LICENSE_READING_SESSION_PENDING,
                            resolveSessionToken(session),
                            null,
                            session.readingSessionOptions.userToken
                        )
                    )
                }
                // Same schedule as the usage report: waits of 4, 8, 16 and 32 s, then the offline
                // handling on the fifth failure.
                backoffDelay *= 2
                delay(backoffDelay)
            } else {
                licenseCheckResponse = result.getOrNull()
            }
        }

        // check the response code
        if (licenseCheckResponse.type == LicenseResponseType.LICENSE_VALID) {
            // The license is valid so store it in offline cache & translate it to the local state.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = clock()
                // maxOfflineDays is in calendar days. For example, 14 gives validUntil two weeks
                // from now.
                add(Calendar.DAY_OF_MONTH, licenseCheckResponse.maxOfflineDays)
            }
            val validUntil = calendar.timeInMillis
            val validOfflineLicenseData = ValidOfflineLicenseData(
                readingSystemEngineLicenseOptionData.licenseApiKey, licenseCheckResponse, validUntil
            )
            // The saved data carries no block record. blockSession reuses a block record only when
            // loadLicense returns one.
            storage.saveLicense(LicenseData(validOfflineLicenseData, null))
            // Assign the online response to the license state.
            licenseState.lastLicense = licenseCheckResponse
            licenseState.lastCheckTime = clock()
        } else {
            val errorCode = when (licenseCheckResponse.type) {
                LicenseResponseType.INVALID_CLIENT_ID -> LicenseErrorCode.INVALID_LICENSE_API_KEY
                LicenseResponseType.INVALID_CLIENT_SECRET -> LicenseErrorCode.INVALID_LICENSE_API_SECRET
                LicenseResponseType.DISABLED_CLIENT -> LicenseErrorCode.LICENSE_DEACTIVATED
                LicenseResponseType.ORIGIN_BLOCKED -> LicenseErrorCode.ORIGIN_BLOCKED
                else -> LicenseErrorCode.UNKNOWN
            }

            blockSession(session, errorCode)
        }
    }

    /**
     * Returns a new list of the registered listeners together with the ones configured in [LicenseConfig].
     */
    fun getListeners(): MutableList<OnLicenseEventListener> =
        (licenseState.listeners + LicenseConfig.listeners).toMutableList()

    companion object {
        private const val ONE_HOUR = 60 * 60 * 1000
        private const val INITIAL_BACKOFF_DELAY = 1000L * 2
        private const val MAX_OFFLINE_RETRIES = 5

        fun hashSaltedToken(publicationHash: String, licenseId: String): String {
            val saltedToken = TokenSalter.salt(publicationHash, licenseId)
            val tokenBytes = saltedToken.toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(tokenBytes, 0, tokenBytes.size)
            val hashedTokenBytes = digest.digest()

            // A SHA-256 digest has 32 bytes, which gives 64 hex characters. "%02x" keeps leading
            // zeros.
            return hashedTokenBytes.joinToString(separator = "") { byte -> "%02x".format(byte) }.lowercase()
        }
    }

    /** Creates and caches the shared [LicenseManager]. */
    object Provider {
        private val currentTimeMillis: () -> Long = { Calendar.getInstance().timeInMillis }

        private var instance: LicenseManager? = null

        fun getInstance(context: Context): LicenseManager {
            // The manager is built only on the first call. Later calls return it whatever context
            // is passed.
            if (instance == null) {
                ManifestLink.load(context)
                // Optional value read from the app's BuildConfig.
                val apiKey = try {
                    val buildConfigClass =
                        Class.forName("${context.packageName}.BuildConfig")
                    val licenseFieldName: Field =
                        buildConfigClass.getField(ScriptConstants.licenseFieldName)
                    // A field that is not a String gives null. A missing class or field also gives
                    // null through the catch.
                    licenseFieldName.get(null) as? String
                } catch (e: Exception) {
                    null
                }

                val apiClient = LicenseClient(
                    apiKey,
                    RestApiCaller(),
                    Encryptor()
                )
                val storage = LicenseStorage(context, SystemInfoProvider())

                val clock = currentTimeMillis
                if (instance == null || instance!!.apiClient != apiClient || instance!!.storage != storage || instance!!.clock != clock) {
                    instance = LicenseManager(apiClient, storage, clock)
                }
            }

            return instance!!
        }
    }
}
