/*
 * Severity attached to each error metric. Gson sends it by constant name.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

enum class ErrorType {
    NON_FATAL
}
