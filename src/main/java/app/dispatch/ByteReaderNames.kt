package app.dispatch

import app.bytes.ByteReader

// The names JsonSerializerUtils.readPcrTimestamp reads media3's ParsableByteArray under.

/** Bytes left to read. */
internal fun ByteReader.remaining(): Int = bytesLeft()

/** Reads the next unsigned byte. */
internal fun ByteReader.peekByte(): Int = readUnsignedByte()

/** Reads [length] bytes into [buffer] from [offset]. */
internal fun ByteReader.copyBytes(offset: Int, buffer: ByteArray, length: Int) = readBytes(buffer, offset, length)
