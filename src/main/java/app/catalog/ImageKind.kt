package app.catalog

/** How a Browse section shows its banners; the order is BrowseAdapter's view type (featured, compact, rows, tags, profiles). */
enum class ImageKind { IMAGE_LARGE, IMAGE_MEDIUM, IMAGE_SMALL, TAG, IMAGE_PROFILE }
