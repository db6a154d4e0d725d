/*
 * Reports cover-rel resources to the ManifestValidator. An image cover with no name is reported
 * under the given property, and each cover after the first is reported as a duplicate. The
 * BooleanRef keeps the seen flag across calls.
 */
package app.manifest

import app.manifest.WpLinkedResourceDataInternal as LinkedResourceData
import kotlin.jvm.internal.Ref.BooleanRef

internal class CoverResourceValidator (
    private val manifestProcessor: ManifestValidator,
    private val coverFound: BooleanRef,
): Function2<List<LinkedResourceData>, String, Unit> {

    override fun invoke(resources: List<LinkedResourceData>, propertyName: String) {
        resources.forEach { resource ->
            if (LinkFilter.hasRel(resource, "cover")) {
                // A null encodingFormat fails this test, so only covers declared as image types
                // are required to have a name.
                if (resource.name == null && resource.encodingFormat?.startsWith("image") == true) {
                    manifestProcessor.addError(propertyName, "The resource \"${resource.url}\" is marked as \"cover\" but is missing the \"name\" property.")
                }

                // The flag survives between invocations, so a cover in a later list also counts as
                // a duplicate of one seen earlier.
                if (coverFound.element) {
                    manifestProcessor.addError(null, "Manifest should not contain multiple \"cover\" resources.")
                }

                coverFound.element = true
            }
        }
    }
}
