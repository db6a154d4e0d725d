package app.provider;

/**
 * Adds no members to la.a_2; implementers supply get().
 */
public interface ProviderSource<T> extends la.a_2<T> {
}
