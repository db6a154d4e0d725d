/*
 * When invoked, builds a message naming the unrecognised profile type.
 */
package app.mapping

class UnknownProfileTypeMessage(private val profileType: String) : () -> Any {
    override fun invoke() = "Unknown user profile type $profileType"
}
