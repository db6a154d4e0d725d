/*
 * Supplies the reset-progress debug text as a function; RESET_MESSAGE is the shared instance.
 */
package reader

class ResetReaderItemMessage : () -> Any {

    override fun invoke(): Any {
        return "Resetting reader item config to initial position"
    }

    companion object {
        @JvmField
        val RESET_MESSAGE = ResetReaderItemMessage()
    }
}
