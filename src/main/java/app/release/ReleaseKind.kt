package app.release

/** The kinds of entity whose images the server scales; [UrlResolver] gives each its preferred widths. */
enum class ReleaseKind { RELEASE, ACTOR, SERIES, AVATAR, BANNER }
