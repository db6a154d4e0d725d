/*
 * Supplies the log text used when reading the device model field fails.
 */
package app.useragent

object DeviceModelErrorMessage : Function0<Any> {
    override fun invoke(): String {
        return "Failed to get device model"
    }
}
