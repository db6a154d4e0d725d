/*
 * Presents a series of byte chunks as one InputStream of fixed total length, beginning with the
 * initial buffer and asking chunkProvider for the next chunk whenever the current one runs out.
 * Both read paths share position, which counts bytes delivered, and the buffer cursor, and both
 * stop at length even if a chunk holds more.
 */
package app.webbridge

import java.io.IOException
import java.io.InputStream

class ChunkedInputStream(
  private var buffer: ByteArray,
  private val length: Long,
  private val chunkProvider: () -> ByteArray?
): InputStream() {

  private var position: Int = 0;
  private var bufferPos: Int = 0;
  private var bufferLength: Int = buffer.size;
  private var closed: Boolean = false

  override fun read(): Int {
    if(closed) {
      throw IOException("Input stream has been closed")
    }

    if(position>=length) {
      return -1
    }

    if (bufferPos >= bufferLength) {
      // A null chunk before length is reached means the source ran dry, so the read fails instead
      // of reporting end of stream.
      val buf = chunkProvider();
      if(buf!=null) {
        bufferPos = 0
        buffer = buf;
        bufferLength = buf.size
      } else {
        throw IOException()
      }
    }
    position++;
    return buffer[bufferPos++].toInt() and 0xff
  }

  override fun read(destinationArray: ByteArray, offset: Int, length: Int): Int {
    if (closed) {
      throw IOException("Input stream has been closed")
    }

    if (position >= this.length) {
      return -1
    }

    if (bufferPos >= bufferLength) {
      val buf = chunkProvider()
      if (buf != null) {
        bufferPos = 0
        buffer = buf
        bufferLength = buf.size
      } else {
        throw IOException()
      }
    }

    val length_arg = length
    val pos = bufferPos
    // Takes the smallest of the request, what is left in this chunk and what is left overall, so
    // one call never spans two chunks; e.g. request 4, 5 bytes left in the chunk, position 8 of 10
    // gives 2.
    val length = java.lang.Math.min(java.lang.Math.min(length_arg, bufferLength - pos).toLong(), this.length - position).toInt()
    System.arraycopy(buffer, pos, destinationArray, offset, length)
    bufferPos += length;
    position += length;
    return length
  }

  override fun close() {
    super.close()
    // After close, every read throws.
    closed = true;
  }
}
