package bookshelf2

import javax.inject.Inject

/** Whether the bookshelf screen is in edit mode; the fragment keeps it over a recreation in its saved state. */
class BookshelfEditState @Inject constructor() {
    var isEditing: Boolean = false
}
