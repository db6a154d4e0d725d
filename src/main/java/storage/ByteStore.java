/*
 * Holds its data as a set, a map or a byte array, depending on the constructor used. The byte
 * readers decode little-endian integers, and lookup reads StoredValue entries from the map form.
 */
package storage;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class ByteStore {
    public Object data;

    public ByteStore(int kind) {
        // Kind 1 gives a LinkedHashSet; every other kind gives a HashMap.
        switch (kind) {
            case 1: {
                this.data = new LinkedHashSet<>();
                break;
            }
            default: {
                this.data = new HashMap();
                break;
            }
        }
    }

    public int readUnsignedShort(int index) {
        // Little-endian: bytes 0x34 then 0x12 at index give 0x1234.
        return ((byte[]) data)[index] & 255 | (((byte[]) data)[index + 1] & 255) << 8;
    }

    public ByteStore(byte[] data) {
        this.data = data;
    }

    public int readInt(int index) {
        return ((byte[]) data)[index] & 255 | (((byte[]) data)[index + 1] & 255) << 8 | (((byte[]) data)[index + 2] & 255) << 16 | (((byte[]) data)[index + 3] & 255) << 24;
    }

    public long readLong(int index) {
        // Masking each half with 0xFFFFFFFF keeps the low int's sign from spilling into the high
        // 32 bits.
        return ((long) readInt(index)) & 4294967295L | (((long) readInt(index + 4)) & 4294967295L) << 32;
    }

    public synchronized StoredValue lookup(String key) {
        // Works only when data is a HashMap, that is, when built with a kind other than 1.
        return (StoredValue) ((HashMap) data).get(key);
    }
}
