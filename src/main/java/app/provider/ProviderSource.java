package app.provider;

/**
 * Adds no members to javax.inject.Provider; implementers supply get().
 */
public interface ProviderSource<T> extends javax.inject.Provider<T> {
}
