/*
 * Returns a lambda giving the info message logged when OneSignal is off.
 */
package app.notification.onesignal

fun OneSignalDisabledMessage() = { "Onesignal is not enabled for demo.release" }
