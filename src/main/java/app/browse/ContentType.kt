package app.browse

/** Which of the user's collections a library list shows. */
enum class ContentType { ALL, DOWNLOADED, COMPLETED, REVIEWED, PURCHASED, BORROWED }
