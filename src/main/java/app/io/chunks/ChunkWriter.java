/*
 * Contract for writing a chunk of bytes by index and length, plus a factory that opens a
 * CipherWriter over a player resource at a long offset.
 */
package app.io.chunks;

import player.PlayerEngineResource;

import crypto.cipher.CipherWriter;

public interface ChunkWriter {
  void writeChunk(int i, byte[] data, int length);

  interface ChunkSourceFactory {
    CipherWriter open(PlayerEngineResource source, long offset);
  }
}
