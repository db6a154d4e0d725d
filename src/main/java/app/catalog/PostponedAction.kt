/*
 * Records a user id with an action and an action info string that may be null.
 */
package app.catalog

data class PostponedAction(
    val userId: String,
    val action: Action,
    val actionInfo: String?
)
