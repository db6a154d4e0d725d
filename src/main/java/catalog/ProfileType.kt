package catalog

/** A user profile's type as the API names it ("standard", "owner", "child"). */
enum class ProfileType { STANDARD, OWNER, CHILD }
