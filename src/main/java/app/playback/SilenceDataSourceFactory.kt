package app.playback

import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Serves the short silence that ends a read-along timeline: a WAV of one second of 8 kHz mono 16-bit
 * zero samples, whatever URI is asked for.
 */
class SilenceDataSourceFactory : DataSource.Factory {
    override fun createDataSource(): DataSource = ByteArrayDataSource(SILENCE_WAV)

    private companion object {
        const val SAMPLE_RATE = 8000
        val SILENCE_WAV: ByteArray = ByteBuffer.allocate(44 + SAMPLE_RATE * 2).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + SAMPLE_RATE * 2); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(1); putShort(1); putInt(SAMPLE_RATE); putInt(SAMPLE_RATE * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(SAMPLE_RATE * 2)
        }.array()
    }
}
