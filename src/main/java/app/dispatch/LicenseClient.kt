/*
 * Builds encrypted JSON request bodies for the license check and usage report, and turns the
 * server's reply back into a LicenseCheckResponse. Both builders write fixed client fields and
 * then request fields through a Jackson generator, and the Encryptor encrypts the resulting string
 * under the caller's key. Parsing undoes the URL-safe Base64 and byte scrambling, checks the
 * header against that key, and then reads the JSON. requestLicense and reportUsage run their job
 * with this client on the IO dispatcher.
 */
package app.dispatch

import android.util.Base64
import app.bridge.json.NativeBridgeJson
import app.license.LicenseCheckJob
import app.encryption.Encryptor
import app.license.RestApiCaller
import app.license.OnlineSessionCheck
import app.license2.LicenseCheckRequest
import app.license2.LicenseCheckResponse
import app.license2.LicenseResponseType
import app.license2.OnlineClientSessionRequest
import app.tagmanager.ByteArrays
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.StringWriter

class LicenseClient {

    /**
     * Holds either the cipher String or the Encryptor, depending on the constructor; both request
     * builders cast it to Encryptor, so they need the constructor that takes a RestApiCaller.
     */
    val cipher: Any
    val endpoint: String?
    val payload: Any

    constructor(payload: ByteArray, endpoint: String, cipher: String) {
        this.payload = payload
        this.endpoint = endpoint
        this.cipher = cipher
    }
    
    constructor(endpoint: String?, client: RestApiCaller, encryptor: Encryptor) {
        this.endpoint = endpoint
        this.payload = client
        this.cipher = encryptor
    }
    
    companion object {
        private const val CLIENT_OS = "Android"
        private const val CLIENT_VERSION = "4.2.1"
    }
    
    fun buildValidationRequest(params: LicenseCheckRequest, key: ByteArray): String {
        val res = cipher as Encryptor

        val writer = StringWriter()
        val gen = NativeBridgeJson.jsonFactory.createGenerator(writer)
        gen.writeStartObject()
        
        gen.writeFieldName("clientOs")
        gen.writeString(CLIENT_OS)
        
        gen.writeFieldName("clientVersion")
        gen.writeString(CLIENT_VERSION)
        
        gen.writeFieldName("licenseApiKey")
        gen.writeString(params.licenseApiKey)
        
        gen.writeFieldName("licenseApiSecret")
        gen.writeString(params.licenseApiSecret)
        
        gen.writeFieldName("responseType")
        gen.writeString("json")
        
        gen.writeFieldName("responseVar")
        gen.writeString("notUsed")
        
        // Closing flushes the generator into writer and, with Jackson's default
        // AUTO_CLOSE_JSON_CONTENT, writes the brace that ends the open object; reading writer
        // before this would give incomplete JSON.
        gen.close()
        return res.encrypt(writer.toString(), key)
    }

    fun buildUsageReportRequest(params: OnlineClientSessionRequest, key: ByteArray): String {
        val res = cipher as Encryptor
        
        val writer = StringWriter()
        val gen = NativeBridgeJson.jsonFactory.createGenerator(writer)
        gen.writeStartObject()
        
        gen.writeFieldName("clientOs")
        gen.writeString(CLIENT_OS)
        
        gen.writeFieldName("clientVersion")
        gen.writeString(CLIENT_VERSION)
        
        gen.writeFieldName("licenseApiKey")
        gen.writeString(params.licenseApiKey)
        
        gen.writeFieldName("licenseApiSecret")
        gen.writeString(params.licenseApiSecret)
        
        gen.writeFieldName("responseType")
        gen.writeString("json")
        
        gen.writeFieldName("responseVar")
        gen.writeString("notUsed")
        
        gen.writeFieldName("elapsedTimeS")
        gen.writeNumber(params.elapsedTimeS)
        
        gen.writeFieldName("publicationId")
        gen.writeString(params.publicationId)
        
        gen.writeFieldName("readerId")
        gen.writeString(params.readerId)
        
        // Null optional fields are left out of the JSON entirely rather than written as null.
        params.publicationSignature?.let { signature ->
            gen.writeFieldName("publicationSignature")
            gen.writeString(signature)
        }
        
        params.deviceId?.let { id ->
            gen.writeFieldName("deviceId")
            gen.writeString(id)
        }
        
        gen.close()
        return res.encrypt(writer.toString(), key)
    }
    
    fun parseLicenseResponse(input: String, key: ByteArray): LicenseCheckResponse? {
        val c = cipher
        // Maps the URL-safe Base64 alphabet back to the standard one; Base64.decode throws
        // IllegalArgumentException on bad input, and that happens outside the try below.
        val standard = input.replace('-', '+').replace('_', '/')
        val decoded = Base64.decode(standard, Base64.NO_WRAP)
        
        // Each byte is the XOR of two neighbouring input bytes and a running key starting at 203
        val data = decoded.copyOf(decoded.size - 1)
        // n decoded bytes give n-1 output bytes: index 0 mixes in 203, and index 60 mixes in 263,
        // of which toByte keeps only the low 8 bits, 7.
        for (i in data.indices) {
            data[i] = (decoded[i + 1].toInt() xor decoded[i].toInt() xor (i + 203)).toByte()
        }
        
        // The first 16 bytes must echo the nonce
        val headerKey = ByteArrays.copyRange(0, data, 16)
        // On a mismatch, null is returned before any JSON is read.
        if (!headerKey.contentEquals(key)) return null
        
        // Everything after the 16-byte header is read as the UTF-8 JSON body.
        val payload = ByteArrays.copyRange(16, data, data.size).toString(Charsets.UTF_8)
        
        val parser = NativeBridgeJson.jsonFactory.createParser(payload)
        parser.codec = NativeBridgeJson.objectMapper
        // From here on, a non-object top-level value, a missing required field or an unknown type
        // all yield null instead of an exception.
        try {
            val node = parser.readValueAsTree<TreeNode>() as ObjectNode
            
            val isValid = node.get("includeValidationData").asBoolean()
            val licenseId = node.get("licenseId").asText()
            // minReadDurationS is optional and defaults to 0; the other three fields must be
            // present.
            val minRead = node.get("minReadDurationS")?.asInt() ?: 0
            val maxOffline = node.get("maxOfflineDays").asInt()
            
            val typeNode = node.get("type")
            // An unknown type string raises an IOException, which the catch below turns into null,
            // so its message never reaches the caller.
            val type = LicenseResponseType.byValue.value[typeNode.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for LicenseServerResponseType: '$typeNode'")
            
            return LicenseCheckResponse(isValid, licenseId, minRead, maxOffline, type)
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun requestLicense(params: LicenseCheckRequest): Result<LicenseCheckResponse> {
        // Invokes the job on Dispatchers.IO and suspends the caller until its Result is ready.
        return withContext(Dispatchers.IO) { LicenseCheckJob(this@LicenseClient, params)() }
    }

    suspend fun reportUsage(sessionRequest: OnlineClientSessionRequest): Result<LicenseCheckResponse> {
        return withContext(Dispatchers.IO) { OnlineSessionCheck(this@LicenseClient, sessionRequest)() }
    }
}
