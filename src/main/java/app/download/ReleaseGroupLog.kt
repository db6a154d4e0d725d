/*
 * Builds one of two log messages: kind 0 casts payload to a String release id; any other kind
 * casts it to ReleaseGroupBaseInfoDto and logs its id.
 */
package app.download

import no.rensavo.data.common.model.dto.ReleaseGroupBaseInfoDto

internal class ReleaseGroupLog(
    private val payload: Any,
    private val kind: Int,
) : (() -> String) {
    override fun invoke(): String {
        return when (kind) {
            0 -> "Release ${payload as String} is not downloaded by any user"
            else -> "Persisting new user release group: ${(payload as ReleaseGroupBaseInfoDto).id}"
        }
    }
}
