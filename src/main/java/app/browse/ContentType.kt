package app.browse

/** Which of the user's collections a library list shows (ReleaseGroupFragment titles them by ordinal). */
enum class ContentType { ALL, DOWNLOADED, COMPLETED, REVIEWED, BORROWED, PURCHASED }
