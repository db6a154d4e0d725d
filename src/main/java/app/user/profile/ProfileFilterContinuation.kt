package app.user.profile

class ProfileFilterContinuation : suspend (Boolean?, List<*>) -> List<*> {
    // Profiles are kept when explicitly allowed, or when unset and more than one exists
    override suspend fun invoke(allowed: Boolean?, profiles: List<*>): List<*> {
        // A false flag always empties the list; null keeps it only with two or more profiles.
        return if (allowed == true || (allowed == null && profiles.size > 1)) {
            profiles
        } else {
            emptyList<Any?>()
        }
    }
}
