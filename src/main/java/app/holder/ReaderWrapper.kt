/*
 * Exposes the auth state of an untyped source, mapping success data and errors through
 * AccessFactory mappers, and reads publication metadata values by link-property key.
 */
package app.holder

import app.auth5.AuthRepository
import app.mapping.AccessFactory
import com.telnetro.readingsystem.base.EpubReaderPublication
import common.result.Result

class ReaderWrapper(val source: Any?) {

    val authState: Result<*>
        get() {
            // The cast fails unless source is an AuthRepository, and a null authModule leaves
            // state null.
            val state = (source as AuthRepository).apiClient.authModule?.getContextWithPartnerId()
            if (state != null) {
                val mapped = when (state) {
                    is Result.Success -> Result.Success(AccessFactory.successMapper.transform(state.data))
                    is Result.Error -> state
                }
                // Errors pass through the first step unchanged and are mapped only here, by
                // errorMapper.
                return when (mapped) {
                    is Result.Success -> mapped
                    is Result.Error -> Result.Error(AccessFactory.errorMapper.transform(mapped.error))
                }
            }
            return Result.Error(2, "Authentication module is not configured", null)
        }

    companion object {
        @JvmStatic
        fun findMetadataValue(publication: EpubReaderPublication, key: String): String {
            val entry =
                publication.sourcePublication.metadata.all.firstOrNull { metadata ->
                    metadata.linkProperties?.key == key
                }
            // A missing entry or a missing name yields an empty string, not null.
            return entry?.name?.value.orEmpty()
        }
    }
}
