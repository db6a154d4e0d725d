/*
 * Makes the errors package's ViewError usable under the app.view package.
 */
package app.view

typealias ViewError = errors.ViewError
