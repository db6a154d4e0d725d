/*
 * Function0 producing a log message naming the track id and resource kind.
 */
package app.reader2

import app.catalog.ReaderAccount

internal class ResourceProvidingLambda(private val trackId: String, private val resourceKind: ReaderAccount) :
    Function0<String> {

    override fun invoke(): String {
        return "Providing resource for $trackId ($resourceKind)"
    }

}
