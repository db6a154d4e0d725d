/*
 * Contracts to write encrypted chunks by index and open sized encryptors.
 */
package app.stream2;

import app.crypto3.Encryptor;

public interface ChunkWriter {
    void writeChunk(int chunkIndex, byte[] encryptedBytes);

    public interface SinkFactory {
        Encryptor openSink(long size);
    }
}
