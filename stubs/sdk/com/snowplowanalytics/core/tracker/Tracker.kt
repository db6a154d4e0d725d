/*
 * Snowplow v5 stand-in (see com.snowplowanalytics.snowplow.Snowplow): the tracker that turns events
 * into tracker-protocol payloads, and the emitter that POSTs them to the collector.
 */
package com.snowplowanalytics.core.tracker

import android.content.Context
import android.util.Base64
import android.util.Log
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.FocalMeterConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/** The tracker's log (tag "Snowplow"). */
object Logger {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e("Snowplow", "$tag: $message")
    }
}

/** What the tracker controller reads of its service provider. */
interface ServiceProviderInterface {
    val namespace: String
    val isTrackerInitialized: Boolean
    val trackerConfiguration: TrackerConfiguration
    fun getOrMakeTracker(): Tracker
}

/** Holds one namespace's configurations and makes its tracker and emitter. */
class ServiceProvider(
    context: Context,
    override val namespace: String,
    network: NetworkConfiguration,
    configurations: List<Configuration>,
) : ServiceProviderInterface {
    var tracker: Tracker? = null
    var emitter: Emitter? = null
    var trackerController: TrackerControllerImpl? = null

    var networkConfiguration: NetworkConfiguration = network
        private set
    override var trackerConfiguration: TrackerConfiguration = TrackerConfiguration()
        private set
    var sessionConfiguration: SessionConfiguration? = null
        private set
    var focalMeterConfiguration: FocalMeterConfiguration? = null
        private set

    init {
        processConfigurations(configurations)
    }

    override val isTrackerInitialized: Boolean get() = tracker != null

    /** Takes each configuration of the list as this namespace's. */
    fun processConfigurations(configurations: List<Configuration>) {
        for (c in configurations) {
            when (c) {
                is NetworkConfiguration -> networkConfiguration = c
                is TrackerConfiguration -> trackerConfiguration = c
                is SessionConfiguration -> sessionConfiguration = c
                is FocalMeterConfiguration -> focalMeterConfiguration = c
            }
        }
    }

    /** Stops the tracker and its emitter, applies [configurations] and makes a new tracker. */
    fun reset(configurations: List<Configuration>) {
        emitter?.shutdown()
        emitter = null
        tracker = null
        processConfigurations(configurations)
        getOrMakeTracker()
    }

    override fun getOrMakeTracker(): Tracker {
        tracker?.let { return it }
        val e = emitter ?: Emitter(networkConfiguration.collectorUrl).also { emitter = it }
        return Tracker(e, namespace, trackerConfiguration, sessionConfiguration).also { tracker = it }
    }

    /** The controller of this namespace's tracker, made on first use. */
    fun getOrMakeTrackerController(): TrackerControllerImpl =
        trackerController ?: TrackerControllerImpl(this).also { trackerController = it }
}

/** Base of the controllers: the service provider they act on. */
open class Controller(val serviceProvider: ServiceProviderInterface)

/** The app's handle on a namespace's tracker. */
class TrackerControllerImpl(serviceProvider: ServiceProviderInterface) : Controller(serviceProvider) {
    fun track(event: Event): UUID? = serviceProvider.getOrMakeTracker().track(event)
}

/**
 * Builds the tracker-protocol payload of each event: its fields, app id, namespace, platform, time
 * stamps, the self-describing data (ue_pr / ue_px when base64) and the entities (co / cx), plus a
 * client_session entity when the configuration asks for the session context.
 */
class Tracker(
    val emitter: Emitter,
    val namespace: String,
    config: TrackerConfiguration,
    session: SessionConfiguration?,
) {
    var appId: String = config.appId
    private val base64 = config.base64encoding
    private val sessionContext = config.sessionContext
    /**
     * Only the foreground timeout is used here; the real tracker also applies the background
     * timeout while the app is in the background.
     */
    private val sessionTimeoutMillis = session?.foregroundTimeout?.convert(TimeUnit.MILLISECONDS) ?: 30 * 60_000L
    /**
     * In this stub the user id is new for each Tracker, so it changes after every reset or launch.
     * The real tracker stores it and keeps it across launches.
     */
    private val userId = UUID.randomUUID().toString()
    private var sessionId = UUID.randomUUID().toString()
    private var sessionIndex = 1
    private var lastEventAt = 0L

    fun track(event: Event): UUID {
        val eventId = UUID.randomUUID()
        val now = System.currentTimeMillis()
        val payload = JSONObject()
        payload.put("eid", eventId.toString())
        payload.put("aid", appId)
        payload.put("tna", namespace)
        payload.put("p", "mob")
        payload.put("tv", "andr-5.0.0-stand-in")
        payload.put("dtm", now.toString())
        val fields = event.primitiveFields()
        if (fields != null) {
            fields.forEach { (k, v) -> if (v != null) payload.put(k, v) }
        } else {
            payload.put("e", "ue")
            val data = event.selfDescribingData()
            val wrapped = SelfDescribingJson(UNSTRUCT_SCHEMA, data?.toJson()).toJson().toString()
            put(payload, "ue_px", "ue_pr", wrapped)
        }
        val entities = ArrayList(event.entities)
        if (sessionContext) entities.add(sessionEntity(now, eventId))
        if (entities.isNotEmpty()) {
            val array = JSONArray()
            entities.forEach { array.put(it.toJson()) }
            put(payload, "cx", "co", JSONObject().put("schema", CONTEXTS_SCHEMA).put("data", array).toString())
        }
        emitter.add(payload)
        return eventId
    }

    private fun put(payload: JSONObject, base64Key: String, plainKey: String, value: String) {
        if (base64) {
            payload.put(base64Key, Base64.encodeToString(value.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP))
        } else {
            payload.put(plainKey, value)
        }
    }

    private fun sessionEntity(now: Long, eventId: UUID): SelfDescribingJson {
        if (lastEventAt != 0L && now - lastEventAt > sessionTimeoutMillis) {
            sessionId = UUID.randomUUID().toString()
            sessionIndex++
        }
        lastEventAt = now
        // Here firstEventId carries each event's own id. In the real tracker it is the id of the
        // first event of the session.
        return SelfDescribingJson(
            SESSION_SCHEMA,
            mapOf("userId" to userId, "sessionId" to sessionId, "sessionIndex" to sessionIndex,
                "storageMechanism" to "LOCAL_STORAGE", "firstEventId" to eventId.toString()),
        )
    }

    private companion object {
        const val UNSTRUCT_SCHEMA = "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0"
        const val CONTEXTS_SCHEMA = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
        const val SESSION_SCHEMA = "iglu:com.snowplowanalytics.snowplow/client_session/jsonschema/1-0-2"
    }
}

/** Sends each payload to the collector (POST endpoint/com.snowplowanalytics.snowplow/tp2) on its own thread, in order. */
class Emitter(val collectorUrl: String) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "snowplow-emitter").apply { isDaemon = true } }

    fun add(payload: JSONObject) {
        payload.put("stm", System.currentTimeMillis().toString())
        val body = JSONObject().put("schema", PAYLOAD_SCHEMA).put("data", JSONArray().put(payload)).toString()
        // In this stub each event goes out in its own POST as soon as it is added. The real
        // emitter batches events from its event store.
        executor.execute { send(body) }
    }

    /**
     * Here a failed or non-2xx send is only logged, and the event is lost. The real tracker keeps
     * events in storage and retries them.
     */
    private fun send(body: String) {
        try {
            val connection = URL("$collectorUrl/com.snowplowanalytics.snowplow/tp2").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            if (code !in 200..299) Logger.e("Emitter", "collector answered $code")
            connection.disconnect()
        } catch (e: Exception) {
            Logger.e("Emitter", "sending failed: $e")
        }
    }

    fun shutdown() {
        executor.shutdown()
    }

    private companion object {
        const val PAYLOAD_SCHEMA = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
    }
}

