/*
 * Supplies a fixed error message for a failed user release-groups fetch.
 */
package app.releasegroup

internal object UserReleaseGroupsFailedMessage : () -> Any? {
    override fun invoke(): Any = "User release groups fetching failed"
}
