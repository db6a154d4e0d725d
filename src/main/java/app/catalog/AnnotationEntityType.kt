package app.catalog

enum class AnnotationEntityType { SERIES }
