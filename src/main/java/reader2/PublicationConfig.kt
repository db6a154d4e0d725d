package reader2

import reader.telnetro.DecryptionConfig

/**
 * Settings the reading system opens a publication with: whether the reader is in wide-page mode
 * (ReaderFragment.isWidePageMode), in which the publication is rendered as a flip book.
 */
data class PublicationConfig(
    val widePageMode: Boolean
) : DecryptionConfig {
    override fun isWidePageMode(): Boolean = widePageMode
}
