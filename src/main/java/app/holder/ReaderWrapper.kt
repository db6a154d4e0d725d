package app.holder

import app.auth5.AuthRepository
import app.catalog.ShareTarget
import app.mapping.AccessFactory
import app.sharecard.ShareImageCreator
import com.telnetro.readingsystem.base.EpubReaderPublication
import common.result.Result

class ReaderWrapper(val source: Any?) {

    val authState: Result<*>
        get() {
            // source must be an AuthRepository, otherwise the cast throws ClassCastException; a
            // missing module or state gives error code 2.
            val state = (source as AuthRepository).apiClient.authModule?.authState
            if (state != null) {
                // Success values pass through successMapper and errors through errorMapper, each
                // exactly once.
                val mapped = when (state) {
                    is Result.Success -> Result.Success(AccessFactory.successMapper.transform(state.value))
                    is Result.Error -> state
                }
                return when (mapped) {
                    is Result.Success -> mapped
                    is Result.Error -> Result.Error(AccessFactory.errorMapper.transform(mapped.error))
                }
            }
            return Result.Error(2, "Authentication module is not configured", null)
        }

    val shareTargets: List<ShareTarget>
        get() {
            val creator = source as ShareImageCreator
            return buildList {
                // Installed apps are checked in this fixed order; SMS and COPY are always appended
                // last, so the list is never empty.
                if (ShareImageCreator.isPackageInstalled(creator, "com.facebook.orca")) {
                    add(ShareTarget.MESSENGER)
                }
                if (ShareImageCreator.isPackageInstalled(creator, "com.whatsapp")) {
                    add(ShareTarget.WHATSAPP)
                }
                if (ShareImageCreator.isPackageInstalled(creator, "com.instagram.android")) {
                    add(ShareTarget.INSTAGRAM)
                }
                if (ShareImageCreator.isPackageInstalled(creator, "com.facebook.katana")) {
                    add(ShareTarget.FACEBOOK)
                }
                add(ShareTarget.SMS)
                add(ShareTarget.COPY)
            }
        }

    companion object {
        @JvmStatic
        fun findMetadataValue(publication: EpubReaderPublication, key: String): String {
            // Uses the first entry whose key matches; yields an empty string when none matches or
            // the value is null.
            val entry =
                publication.sourcePublication.metadata.all.firstOrNull { metadata ->
                    metadata.linkProperties?.key == key
                }
            return entry?.name?.value.orEmpty()
        }
    }
}
