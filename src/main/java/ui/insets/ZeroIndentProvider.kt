/*
 * Supplies an indent of 0 on every call, so subtracting it leaves values unchanged.
 */
package ui.insets

internal object ZeroIndentProvider : () -> Int {

    override fun invoke(): Int = 0

}
