/*
 * Function0 that returns the string it was built with, unchanged.
 */
package app.reader2

internal class CapturedStringSupplier(private val value: String) : Function0<String> {

    override fun invoke(): String {
        return value
    }

}
