/*
 * Supplies the log text used when reading the Android release version fails.
 */
package app.useragent

object PlatformVersionErrorMessage : Function0<Any> {
    override fun invoke(): String {
        return "Failed to get platform version"
    }
}
