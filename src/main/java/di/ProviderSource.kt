/*
 * Lets code in this package refer to app.provider.ProviderSource without importing it.
 */
package di

typealias ProviderSource<T> = app.provider.ProviderSource<T>
