package app.mapping

import app.catalog.PostponedAction
import app.entity.PostponedActionEntity

/**
 * Copies a postponed action entity's action info, user id and action, unchanged, into the catalog
 * postponed action model.
 */
object TrackInfoMapper : (PostponedActionEntity) -> PostponedAction {
    override fun invoke(value: PostponedActionEntity): PostponedAction {
        return PostponedAction(
            actionInfo = value.actionInfo,
            userId     = value.userId,
            action     = value.action
        )
    }
}
