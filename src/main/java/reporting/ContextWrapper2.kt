/*
 * Lets this package name app.provider.ContextWrapper2 without an import.
 */
package reporting

typealias ContextWrapper2 = app.provider.ContextWrapper2
