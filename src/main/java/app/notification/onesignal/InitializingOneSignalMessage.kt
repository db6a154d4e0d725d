/*
 * Supplies the debug message logged when OneSignal setup starts.
 */
package app.notification.onesignal

val InitializingOneSignalMessage = { "Initializing OneSignal" }
