/*
 * Bundles processed manifest data with its list of validation errors.
 */
package app.manifest

import manifestdata.ManifestData
import manifestdata.ValidationError
import java.util.ArrayList

data class WpManifestProcessorResult(
    val processedManifestData: ManifestData,
    val validationErrors: ArrayList<ValidationError>,
)
