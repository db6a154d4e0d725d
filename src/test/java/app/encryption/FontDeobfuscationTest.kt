package app.encryption

import app.encryption.model.XmlEncryptionEntry
import app.reader.font.IdpfFontObfuscation
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ZipResourceProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scroll.ElementNodeData
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A font listed in encryption.xml is served de-obfuscated (IDPF) from the e-book's ZIP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FontDeobfuscationTest {

    @Test
    fun servesTheObfuscatedFontInTheClear() = runBlocking {
        val uid = "urn:uuid:salt-and-stone"
        val font = ByteArray(3000) { (it * 7).toByte() }
        // The IDPF key is the SHA-1 of the identifier, 20 bytes long. The XOR below repeats it
        // over the first 1040 bytes through i % 20.
        val key = MessageDigest.getInstance("SHA-1").digest(uid.toByteArray())
        val obfuscated = font.copyOf().also { b -> for (i in 0 until 1040) b[i] = (b[i].toInt() xor key[i % key.size].toInt()).toByte() }
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                z.putNextEntry(ZipEntry("OEBPS/font.otf").apply {
                    // A STORED entry needs its size and CRC set before writing, or ZipOutputStream
                    // throws.
                    method = ZipEntry.STORED; size = obfuscated.size.toLong()
                    crc = CRC32().apply { update(obfuscated) }.value
                })
                z.write(obfuscated)
                z.closeEntry()
            }
        }.toByteArray()
        val source = object : RandomAccessDataSource {
            override fun getSize(): Long = zip.size.toLong()
            // Serves byte ranges from the in-memory archive, with end exclusive as copyOfRange
            // takes it.
            override fun fetchChunk(start: Long, end: Long): ByteArray = zip.copyOfRange(start.toInt(), end.toInt())
        }
        val zipProvider = (ZipResourceProvider.create(source) as TelnetroResult.Success).data!!
        // The archive has exactly one entry, so single() yields the font's URL inside the
        // provider.
        val fontUrl = zipProvider.resourceManifest.single().url
        val entry = XmlEncryptionEntry(
            "http://www.idpf.org/2008/embedding", fontUrl, "OEBPS/font.otf", null, null,
            ElementNodeData(arrayListOf(), arrayListOf(), null, "EncryptedData", null),
        )
        // The identifier goes in with a leading space and a trailing newline, while the key above
        // hashes the bare uid, so the assertion expects that whitespace to be ignored.
        val provider = EncryptingResourceProvider(listOf(entry), arrayListOf(IdpfFontObfuscation(" $uid\n")), zipProvider)

        assertArrayEquals(font, provider.fetch(fontUrl).asBytes())
    }
}
