/*
 * No-argument lambda returning a fixed message for a missing release group.
 */
package app.releasegroup

class ReleaseGroupMissingMessage(arity: Int) : kotlin.jvm.internal.Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any {
        return "Unable to add release to user release group. Release group doesn't exist"
    }

}
