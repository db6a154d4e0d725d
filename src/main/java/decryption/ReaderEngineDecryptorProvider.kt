package decryption

import app.reader.ReaderItemTag
import reader2.ReaderPageFactory

/**
 * Gives the reading system what it reads a downloaded (LOCAL_ENCRYPTED) publication through.
 */
fun interface ReaderEngineDecryptorProvider {
    suspend fun provide(tag: ReaderItemTag): ReaderPageFactory?
}
