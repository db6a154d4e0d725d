/*
 * Fetches the init config from the network: builds a JSON request body from the context and device
 * info, sends it with the HTTP client to the host that the environment gives for the platform, and
 * decodes the reply into an InitConfigModel. The same Json instance encodes the request and
 * decodes the response. Response, request and serialization exceptions are logged as warnings and
 * turn into a null result.
 */
package be.pellatix.tracking.config

import android.content.Context
import device.DeviceInfo
import http.HttpClient
import http.HttpRequestException
import http.HttpResponseException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import tracking2.TrackingLog

internal class InitConfigConnectionManager(
    private val httpClient: HttpClient = HttpClient(),
    private val initConfigRequestBuilder: InitConfigRequestBuilder = InitConfigRequestBuilder,
    private val deviceInfo: DeviceInfo = DeviceInfo(),
    private val logger: TrackingLog = TrackingLog,
    private val json: Json
) {

    /**
     * Lets callers pass their own Json and collaborators, while the logger keeps its TrackingLog
     * default.
     */
    companion object Factory {
        fun create(
            json: Json,
            httpClient: HttpClient = HttpClient(),
            initConfigRequestBuilder: InitConfigRequestBuilder = InitConfigRequestBuilder,
            deviceInfo: DeviceInfo = DeviceInfo()
        ) = InitConfigConnectionManager(
            httpClient = httpClient,
            initConfigRequestBuilder = initConfigRequestBuilder,
            deviceInfo = deviceInfo,
            json = json
        )
    }

    fun fetchConfig(context: Context, platform: Platform, environment: Environment): InitConfigModel? {
        return try {
            val response = httpClient.fetchInitConfig(
                endpoint = environment.host(platform),
                params = buildBody(context)
            )
            // also runs on a nullable receiver, so a null response body still logs "Got a null"
            // before null is returned.
            convertToInitConfigModel(response).also { logger.info("Got a " + it) }
        } catch (e: HttpResponseException) {
            logger.warnMessage("response error: " + e)
            null
        } catch (e: HttpRequestException) {
            logger.warnMessage("request exception: " + e)
            null
        } catch (e: SerializationException) {
            logger.warnMessage("Serialization exception: " + e)
            null
        }
    }

    /**
     * A null body skips decoding and yields null. A body that fails to decode throws a
     * SerializationException, which fetchConfig catches.
     */
    private fun convertToInitConfigModel(response: String?) =
        response?.run { json.decodeFromString<InitConfigModel>(this) }

    /**
     * The request object is built fresh on each call, so app and device values are read at send
     * time.
     */
    private fun buildBody(context: Context) = json.encodeToString(
        InitConfigRequest.serializer(),
        initConfigRequestBuilder.build(context, deviceInfo)
    )

}
