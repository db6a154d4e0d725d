package reader.telnetro

import reader2.ReaderConfig

/**
 * The reader settings the reading-system controller accepts (TelnetroReaderController
 * .loadPublication refuses any other ReaderConfig with error code 2): whether the publication it
 * opens is shown in wide-page mode, as a flip book.
 */
interface DecryptionConfig : ReaderConfig {
    fun isWidePageMode(): Boolean
}
