/*
 * Lazily builds a log message that puts the query text on its own line.
 */
package app.data.db

class QueryLogMessage(private val query: String) : () -> Any {

    override fun invoke(): Any {
        return "Performing query:\n$query"
    }
}
