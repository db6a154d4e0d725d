package app.download6

/**
 * A change the user made offline that waits in the user_action table to be sent. The declaration
 * order is the one UserActionDaoImpl.actionTypeToString maps by ordinal.
 */
enum class UserActionType {
    PATCH_RELEASE,
    POST_USER_RELEASE_GROUP,
    PATCH_USER_RELEASE_GROUP,
    DELETE_USER_RELEASE_GROUP,
    POST_BOOKMARK,
    DELETE_BOOKMARK,
    POST_RELEASE_RATING,
    PATCH_RELEASE_RATING,
    POST_RELEASE_TO_WISHLIST,
    DELETE_RELEASE_FROM_WISHLIST,
    POST_RELEASE_TO_FINISHED,
    DELETE_RELEASE_FROM_FINISHED,
}
