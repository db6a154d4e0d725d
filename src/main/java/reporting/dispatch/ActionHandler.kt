/*
 * Gives app.dispatch3.ActionHandler the name ActionHandler in the reporting dispatch package.
 */
package reporting.dispatch

typealias ActionHandler = app.dispatch3.ActionHandler
