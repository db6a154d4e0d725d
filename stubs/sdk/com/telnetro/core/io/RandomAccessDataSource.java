// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.core.io;

/**
 * A source of bytes that can be read at any offset, such as a local file or a remote file read by range
 * requests. Kotlin callers use both {@code size} and {@code getSize()}.
 */
public interface RandomAccessDataSource {
    /** The total number of bytes. */
    long getSize();

    /** The bytes from start (inclusive) to end (exclusive). */
    byte[] fetchChunk(long start, long end);
}
