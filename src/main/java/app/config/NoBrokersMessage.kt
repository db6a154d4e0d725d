/*
 * Message supplier logged when neither reporting flag produced a broker.
 */
package app.config

internal object NoBrokersMessage : () -> Any {
    override fun invoke() = "No report brokers configured, skipping gateway initialization"
}
