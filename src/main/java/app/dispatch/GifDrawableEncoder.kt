/*
 * Writes a GIF resource's encoded source bytes straight to a file and reports the outcome as a
 * Boolean rather than throwing. encodeToFile unwraps the resource to its drawable, and
 * encodeFromSource passes the frame decoder's data to FileWriter. getEncodeStrategy answers
 * SOURCE, which matches writing the untransformed data.
 */
package app.dispatch

import android.util.Log
import app.encode.EncodeOptions
import app.encode.EncodeStrategy
import app.encode.ResourceEncoder
import app.gif.GifDrawable
import app.gif.GifResource
import app.io.FileWriter
import com.google.android.gms.internal.measurement.R5_2
import com.google.android.gms.internal.measurement.U5_2
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class GifDrawableEncoder : ValueProvider, ResourceEncoder {

    /**
     * The resource must be a GifResource whose get() yields a GifDrawable; any other type throws
     * ClassCastException instead of returning false.
     */
    override fun encodeToFile(
        resource: Any?,
        file: File,
        options: EncodeOptions,
    ): Boolean = ((resource as GifResource)
        .get() as GifDrawable).encodeFromSource(file, options)

    private fun GifDrawable.encodeFromSource(
        file: File,
        options: EncodeOptions,
    ): Boolean {
        // A read-only view has its own position and limit, so writing it out leaves the decoder's
        // buffer position unchanged.
        val data =
            state.frameLoader.decoder
                .data.asReadOnlyBuffer()
        var success = false
        try {
            FileWriter.write(data, file)
            success = true
        } catch (e: IOException) {
            // Only IOException is caught, and the result is false whether or not the warning is
            // logged.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }

    override fun createValue(): Any = (R5_2.b.get() as U5_2).d()

    companion object {
        private const val TAG = "GifEncoder"

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha1Digest(bytes: ByteArray): ByteArray {
            // Each call gets a fresh MessageDigest, so calls share no state; SHA-1 output is
            // always 20 bytes.
            val digest = MessageDigest.getInstance("SHA-1")
            digest.update(bytes, 0, bytes.size)
            return digest.digest()
        }
    }

    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy = EncodeStrategy.SOURCE


}
