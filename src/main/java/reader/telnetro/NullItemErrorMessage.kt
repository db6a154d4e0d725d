/*
 * A shared, lazily evaluated log message used when an error arrives with no current reader item.
 */
package reader.telnetro

internal class NullItemErrorMessage : () -> Any {
    override fun invoke(): Any {
        return "Can't dispatch an error, because reader item is null"
    }

    companion object {
        val NULL_ITEM_ERROR_MESSAGE = NullItemErrorMessage()
    }
}
