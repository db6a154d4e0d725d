package reader.telnetro

import app.datasource.DataSource
import com.telnetro.core.io.RandomAccessDataSource

/** An app data source as the reading system reads it: its known size, and byte ranges. */
internal class BaseCoverAdapter(
    private val size: Long,
    private val source: DataSource,
) : RandomAccessDataSource {
    override fun getSize(): Long = size

    override fun fetchChunk(start: Long, end: Long): ByteArray = source.readChunk(start, end)
}
