/*
 * Function0 producing a message about an unsupported stream type, interpolating the given type.
 */
package app.reader2

internal class UnsupportedStreamTypeLambda(private val streamType: String) : Function0<String> {

    override fun invoke(): String {
        return "Can't provide ReaderEngineItemPublicationType for stream type: $streamType"
    }

}
