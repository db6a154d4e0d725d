package sharing

import no.rensavo.presentation.common.model.ShareItemViewData

/**
 * Treats two share items as the same entry when their title resources match, for list diffing.
 */
internal object ShareItemSameIdPredicate : (ShareItemViewData, ShareItemViewData) -> Boolean {
    override fun invoke(old: ShareItemViewData, new: ShareItemViewData): Boolean = old.titleRes == new.titleRes
}
