package app.catalog

enum class ImageKind { TAG, IMAGE_SMALL, IMAGE_MEDIUM, IMAGE_LARGE, IMAGE_PROFILE }
