/*
 * Fixed error text for when no ReportListener is available.
 */
package app.flow


internal object NoReceiversMessage: Function0<String> by { "No receivers available to handle report" }
