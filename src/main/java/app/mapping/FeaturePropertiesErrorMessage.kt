/*
 * When invoked, builds a parse-failure message naming the feature and its raw properties text.
 */
package app.mapping

class FeaturePropertiesErrorMessage(
    private val featureName: String,
    private val properties: String?,
) : () -> Any {
    override fun invoke() =
        "Unable to parse '$featureName' feature properties: $properties"
}
