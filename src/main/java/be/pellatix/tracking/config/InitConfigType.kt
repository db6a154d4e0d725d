package be.pellatix.tracking.config

internal enum class InitConfigType { SHIPPED, REMOTE, CACHED }
