/*
 * Supplies the log text used when reading the device bootloader field fails.
 */
package app.useragent

object BootloaderVersionErrorMessage : Function0<Any> {
    override fun invoke(): String {
        return "Failed to get bootloader version"
    }
}
