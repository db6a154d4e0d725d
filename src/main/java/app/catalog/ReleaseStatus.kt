package app.catalog

enum class ReleaseStatus { FAVORITING, WISHLISTING }
