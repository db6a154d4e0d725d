/*
 * Reads a real EPUB into memory as a zip resource provider and pairs it with a stub HTML entry
 * page, then builds a WpManifestParser for a given manifest JSON. The first test feeds an
 * audiobook manifest with several faults. It checks both the validation messages and the processed
 * data that survives. The second expects building the parser itself to throw.
 */
package reader

import android.net.Uri
import app.manifest.ManifestEntry
import app.manifest.PublicationErrorCode
import app.manifest.PublicationException
import app.manifest.WpManifestParser
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ZipResourceProvider
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reader.publication.BaseUrlResourceProvider
import java.io.File

/** A W3C publication manifest is decoded and validated; faults are reported or refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ManifestValidationTest {

    /**
     * Both the resource provider and the manifest and entry URIs resolve against this base, so
     * relative "url" values in the JSON, such as "index.html", land under it.
     */
    private val base = "https://appinternal.reader.example/book/"

    /**
     * The parser is built inside parse, so a manifest the parser refuses makes parse itself throw,
     * which the second test catches.
     */
    private fun parse(json: String): WpManifestParser = runBlocking {
        // The path is relative, so it resolves against the working directory and the test must run
        // where stubs/ is reachable.
        val bytes = File("stubs/server/data/files/salt-and-stone.epub").readBytes()
        // The data source serves byte ranges from the in-memory array; the cast to Success and the
        // !! turn any failure to open the zip into an exception rather than an assertion.
        val zip = (ZipResourceProvider.create(object : RandomAccessDataSource {
            override fun getSize(): Long = bytes.size.toLong()
            // copyOfRange treats end as exclusive, so a request for (0, 4) returns four bytes.
            override fun fetchChunk(start: Long, end: Long): ByteArray = bytes.copyOfRange(start.toInt(), end.toInt())
        }) as TelnetroResult.Success).data!!
        val entry = ManifestEntry(Uri.parse(base + "index.html"), Jsoup.parse("<html lang=\"en\"><title>Salt</title><nav role=\"doc-toc\">Contents</nav></html>"))
        // BaseUrlResourceProvider maps URLs under base into the zip; the manifest's own URL is
        // publication.json under the same base.
        WpManifestParser(BaseUrlResourceProvider(zip, base), Uri.parse(base + "publication.json"), json, entry)
    }

    @Test
    fun audiobookWithoutAudioFailsValidation() {
        // The audiobook profile is declared, yet the only readingOrder item is HTML, the
        // progression is "sideways", and PT10S of items is set against a declared PT1H.
        val manifest = parse(
            """{"@context": ["https://schema.org", "https://www.w3.org/ns/pub-context"],
               "conformsTo": "https://www.w3.org/TR/audiobooks/", "name": "Salt and Stone",
               "readingProgression": "sideways", "duration": "PT1H",
               "readingOrder": [{"url": "index.html", "encodingFormat": "text/html", "duration": "PT10S"}],
               "resources": [{"url": "cover.png", "rel": "cover", "encodingFormat": "image/png"}]}"""
        )
        val messages = manifest.getValidationErrors().map { it.message }
        assertTrue(messages.toString(), "Must contain at least one audio resource." in messages)
        assertTrue(messages.toString(), messages.any { it.startsWith("Must be either \"ltr\" or \"rtl\"") })
        // PT10S shows up as 10 in the message, so item durations are summed in seconds; only the
        // prefix is matched because the rest of the text carries further values.
        assertTrue(messages.toString(), messages.any { it.startsWith("The sum of the readingOrder items' duration (10)") })
        val data = manifest.getProcessedManifestData()
        // The invalid readingOrder item does not survive processing, so the list is empty.
        assertEquals(emptyList<Any>(), data.readingOrder)
        // The rejected readingProgression is reported and then dropped to null rather than kept.
        assertEquals(null, data.readingProgression)
        // name is held as a list of values; single() also asserts there is exactly one.
        assertEquals("Salt and Stone", data.name.single().value)
    }

    @Test
    fun manifestWithoutPublicationContextIsRefused() {
        // "@context" here is a single string without the publication context; runCatching yields
        // null if parse throws nothing.
        val error = runCatching { parse("""{"@context": "https://schema.org", "readingOrder": []}""") }.exceptionOrNull()
        // Using the error as the message shows the actual exception, or "null" when nothing was
        // thrown.
        assertTrue(error.toString(), error is PublicationException && error.code == PublicationErrorCode.INVALID_MANIFEST)
    }
}
