/*
 * Wraps the protection value of a technical protection entity in the catalog's technical
 * protection type.
 */
package app.mapping

import app.catalog.ReleaseTechnicalProtection
import app.entity.ReleaseTechnicalProtectionEntity

object ReleaseFieldMapper : (ReleaseTechnicalProtectionEntity) -> ReleaseTechnicalProtection {
    override fun invoke(protection: ReleaseTechnicalProtectionEntity) = ReleaseTechnicalProtection(
        protection.protection
    )
}
