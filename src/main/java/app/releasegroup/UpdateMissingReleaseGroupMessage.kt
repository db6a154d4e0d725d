/*
 * Supplies, as a no-argument function, the message for a user release group that can't be updated
 * because it doesn't exist.
 */
package app.releasegroup

import kotlin.jvm.internal.Lambda

class UpdateMissingReleaseGroupMessage(arity: Int) : Lambda<String>(arity),
    () -> String {

    override operator fun invoke(): String = "Unable to update user release group. Release group doesn't exist"
}
