/*
 * Opens an EPUB from the test data through ZipResourceProvider and reads its entries by path. The
 * archive bytes sit in memory behind a RandomAccessDataSource. create returns a TelnetroResult:
 * Success with the provider for a readable archive, and Error for a truncated one. fetch hands
 * back each entry's content.
 */
package app.zip

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ZipResourceProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The reading system reads the e-book's ZIP container (index, entries, inflation). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZipContainerTest {

    private fun source(bytes: ByteArray) = object : RandomAccessDataSource {
        override fun getSize(): Long = bytes.size.toLong()
        // copyOfRange treats end as exclusive; narrowing to Int holds because the whole file is
        // one ByteArray.
        override fun fetchChunk(start: Long, end: Long): ByteArray = bytes.copyOfRange(start.toInt(), end.toInt())
    }

    private val epub = File("stubs/server/data/files/salt-and-stone.epub").readBytes()

    @Test
    fun servesStoredAndDeflatedEntriesOfTheEpub() = runBlocking {
        val provider = (ZipResourceProvider.create(source(epub)) as TelnetroResult.Success).data!!

        assertEquals("application/epub+zip", String(provider.fetch("mimetype").asBytes()))
        val chapter = String(provider.fetch("OEBPS/chapter1.xhtml").asBytes())
        assertTrue(chapter, chapter.contains("</html>"))
        // Manifest paths carry a leading slash, unlike the paths passed to fetch.
        assertTrue(provider.resourceManifest.any { it.encodedPath == "/OEBPS/content.opf" && it.acceptRanges == false })
    }

    @Test
    fun findsAnEntryLinkedInOtherLetterCase() = runBlocking {
        val provider = (ZipResourceProvider.create(source(epub)) as TelnetroResult.Success).data!!

        // Neither spelling's letter case matches the stored OEBPS/chapter1.xhtml, yet the entry is
        // found.
        val chapter = String(provider.fetch("oebps/Chapter1.xhtml").asBytes())
        assertTrue(chapter, chapter.contains("</html>"))
        assertEquals("/OEBPS/nav.xhtml", provider.fetchMetadata("OEBPS/NAV.xhtml").encodedPath)
    }

    @Test
    fun refusesADamagedZip() = runBlocking {
        // Cut off the end of central directory record.
        val damaged = epub.copyOf(epub.size - 22)
        // The truncated archive must come back as an Error result; if create threw an exception,
        // the test would fail instead.
        val result = ZipResourceProvider.create(source(damaged))
        assertTrue(result is TelnetroResult.Error)
    }
}
