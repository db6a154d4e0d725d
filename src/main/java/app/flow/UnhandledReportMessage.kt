/*
 * Supplies the fixed text for a player report that could not be handled.
 */
package app.flow


internal object UnhandledReportMessage: Function0<String> by { "Unable to handle player report" }
