/*
 * Supplies the verbose log text shown when no stored base change id exists.
 */
package app.sync

object BaseChangeIdNullMessage : () -> Any {
    override fun invoke(): Any = "Base change id is null, fetching base change id from remote"
}
