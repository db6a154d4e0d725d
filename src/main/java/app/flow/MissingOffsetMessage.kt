/*
 * Fixed log text, logged by PlayerReportEmitter once per listener.
 */
package app.flow


internal object MissingOffsetMessage: Function0<String> by {
    "ReportMetadata.entityOffset is null; no offset applied"
}
