package manage

/** What the profile picker is for: SELECT a profile, or MANAGE (edit) them. */
enum class ManageProfileAction { SELECT, MANAGE }
