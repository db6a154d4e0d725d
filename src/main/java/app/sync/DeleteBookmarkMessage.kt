/*
 * Builds a log line naming the id of the bookmark being deleted.
 */
package app.sync

import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto

class DeleteBookmarkMessage(
    private val bookmarkDto: IdDto
) : () -> Any {
    override fun invoke(): Any = "Deleting bookmark: ${bookmarkDto.id}"
}
