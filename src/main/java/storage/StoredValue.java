package storage;

/** A value kept in a {@link ByteStore} used as a map. */
public final class StoredValue {
}
