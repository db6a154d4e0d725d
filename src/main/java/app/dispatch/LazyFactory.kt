package app.dispatch

/**
 * Creates lazily computed values (synchronized, computed once on first access).
 */
object LazyFactory {

    fun <T> create(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
}
