package app.encryption

import app.encryption.model.XmlEncryptionEntry
import com.telnetro.core.io.ResourceResponse
import com.telnetro.readingsystem.base.EncryptionMethod
import java.io.ByteArrayInputStream
import java.io.InputStream

/** Serves a resource named in encryption.xml: the whole response is read and handed through its EncryptionMethod. */
internal class EncryptedResourceResponse(
    private val response: ResourceResponse,
    private val encryptionMethod: EncryptionMethod,
    private val encryptionEntry: XmlEncryptionEntry,
) : ResourceResponse by response {

    override fun asBytes(): ByteArray =
        encryptionMethod.decrypt(response.asBytes(), response.metadata, encryptionEntry)

    override fun asInputStream(): InputStream = ByteArrayInputStream(asBytes())
}
